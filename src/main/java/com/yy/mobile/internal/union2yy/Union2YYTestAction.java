/*
 * Test hooks that return a uid string and start an activity from a context.
 */
package com.yy.mobile.internal.union2yy;

import android.content.Context;

public interface Union2YYTestAction {
    String getYYUid();

    void startYYActivity(Context context);
}
