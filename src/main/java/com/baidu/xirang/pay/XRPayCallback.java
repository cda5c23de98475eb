package com.baidu.xirang.pay;

/**
 * 支付回调。
 */
public interface XRPayCallback {
    /**
     * On pay result.
     *
     * @param payResult the pay result
     */
    void onPayResult(PayResult payResult);
}
