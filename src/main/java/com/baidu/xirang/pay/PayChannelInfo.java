/*
 * Channel codes compared exactly against channel by PaymentImpl, plus the channel and payInfo pair
 * that a caller fills in before paying.
 */
package com.baidu.xirang.pay;

public class PayChannelInfo {
	// 支付宝
	public static final String ALIPAY = "BAIDU-ALIPAY-WISE";
	// 支付宝花呗分期
	public static final String ALIPAY_HUABEI_INSTALLMENT = "BAIDU-ALIPAY-WISE-HUABEI-INSTALLMENT";
	// 支付宝花呗
	public static final String ALIPAY_HUABEI = "BAIDU-ALIPAY-WISE-HUABEI-PAY";
	// 微信APP支付
	public static final String WECHAT = "BAIDU-SUPER-WECHAT-WISE";

	/**
	 * Routed by PaymentImpl along with ALIPAY and WECHAT. Other codes fall through without a
	 * callback.
	 */
	public static final String BAIFUBAO = "BAIDU-BAIFUBAO-WISE";

	public static final String QUICKPAY = "BAIDU-QUICKPAY";

	// 渠道编码, 例如：BAIDU-ALIPAY-WISE
	public String channel;
	// 支付信息，例如：支付宝payInfo
	public String payInfo;

	//数币钱包支付
	public static final String DIGITAL_BANK_PAY = "BAIDU-DRMB-WISE";

	public static final String CHINAPAY = "BAIDU-CHINAPAY-B2C";

}
