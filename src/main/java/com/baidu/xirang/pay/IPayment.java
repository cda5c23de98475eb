/*
 * Single entry point for a channel payment. The result arrives through the callback rather than a
 * return value.
 */
package com.baidu.xirang.pay;

import android.app.Activity;

public interface IPayment {


	void pay(Activity activity, PayChannelInfo payChannelInfo, XRPayCallback callback);


}
