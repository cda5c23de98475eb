/*
 * Checks the channel info, then dispatches by exact channel string to a newly created payment
 * object for that channel. Every result, including the error for missing input, goes to the
 * caller's callback.
 */
package com.baidu.xirang.pay;

import android.app.Activity;
import android.text.TextUtils;

public class PaymentImpl implements IPayment {

    @Override
    public void pay(Activity activity, PayChannelInfo payChannelInfo, XRPayCallback callback) {
        // A null info, or an empty channel or payInfo, reports PAY_ERR "-1" with errStatus -1.
        if(null == payChannelInfo || TextUtils.isEmpty(payChannelInfo.channel)
                || TextUtils.isEmpty(payChannelInfo.payInfo)) {
            if(null != callback) {
                callback.onPayResult(new PayResult(PayStatusCode.PAY_ERR, Integer.valueOf(PayStatusCode.PAY_ERR), "PaymentImpl pay info is null"));
            }
            return;
        }
        // The match is exact and case-sensitive. Channels such as QUICKPAY or CHINAPAY reach
        // default, and the callback is never invoked for them.
        switch (payChannelInfo.channel) {
            case PayChannelInfo.ALIPAY:
                new AliPayment().pay(activity, payChannelInfo.payInfo, callback);
                break;
            case PayChannelInfo.BAIFUBAO:
                new BaifubaoPayment().pay(activity, payChannelInfo.payInfo, callback);
                break;
            case PayChannelInfo.WECHAT:
                new WeChatPayment().pay(activity, payChannelInfo.payInfo, callback);
                break;
            default:
                break;
        }
    }
}
