package com.garvato.core.pay;

/**
 * Result of a WeChat or QQ wallet recharge as the pay SDK reports it; code 0 is success.
 */
public class WxQQRechargeResultEvent {
    public final IPayCore.PayType payType;
    public final int code;
    public final String msg;

    public WxQQRechargeResultEvent(IPayCore.PayType payType, int code, String msg) {
        this.payType = payType;
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
