/*
 * Looks up an A/B test value by key and returns it untyped.
 */
package com.yy.mobile.internal.yy2union;

import android.content.Context;

public interface YY2UnionAbTestAction {
    Object getAbTestInfo(String key);
}
