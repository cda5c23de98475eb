/*
 * Runs a recharge for a pay URL, checks that the app is installed, and initializes its SDK.
 */
package com.yy.mobile.internal.yy2union;

public interface YY2UnionWXRechargeAction {
    void recharge(String payUrl, RechargeCallback callback);

    boolean isWXAppInstalled();

    void initWXSdk();
}
