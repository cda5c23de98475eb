/*
 * Opens a user's personal page by uid from a context.
 */
package com.yy.mobile.internal.yy2union;

import android.content.Context;

public interface YY2UnionPersonalPageAction {
    void enterPersonalPage(long baiduUid, Context context);
}
