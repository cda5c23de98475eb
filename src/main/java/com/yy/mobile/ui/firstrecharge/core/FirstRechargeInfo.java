package com.yy.mobile.ui.firstrecharge.core;

/**
 * The user's first-recharge state from the server: days since registration, number of payments,
 * whether the first payment is still to come, and whether the entry should flash.
 */
public class FirstRechargeInfo {
    public int regDate;
    public int payTimes;
    public boolean isFirstPay;
    public boolean isShowFlash;

    @Override
    public String toString() {
        return "FirstRechargeInfo{regDate=" + regDate + ", payTimes=" + payTimes + ", isFirstPay=" + isFirstPay
                + ", isShowFlash=" + isShowFlash + "}";
    }
}
