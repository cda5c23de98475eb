/*
 * Runs a recharge for an order URL from an activity and returns a string.
 */
package com.yy.mobile.internal.yy2union;

import android.app.Activity;

public interface YY2UnionAliRechargeAction {
    String recharge(Activity activity, String orderUrl, boolean flag);
}
