/*
 * Fixed app id, channel id, HTTPDNS key and currency type, read by the WeChat pay callback and the
 * balance query.
 */
package com.baidu.xirang.yywrapper;

public class PayConst {

    // YY支付的App ID
    public static final int YY_APP_ID = 53;

    // 与YY对接的渠道id
    public static final int YY_APP_CHANNEL = 10002;

    public static final String YY_APP_HTTPDNS_KEY = "YOUR_GSLB_APP_ID";

    // 货币类型
    public static final int YY_CURRENCY_TYPE = 4;
}
