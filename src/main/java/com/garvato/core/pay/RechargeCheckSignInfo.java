package com.garvato.core.pay;

/**
 * The payment result sent for signature checking (JSON): channel, pay method, the pay SDK's
 * result fields and the paying user.
 */
public class RechargeCheckSignInfo {
    public String chId;
    public String payMethod;
    public String resultStatus;
    public String memo;
    public String result;
    public RechargeUserInfo userId;
}
