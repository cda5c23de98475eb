/*
 * Constants shared across the pay package: flags, app settings, routing values for
 * DispatchPayMessage, and status texts for results.
 */
package com.baidu.xirang.pay;

public class PayConst {

    public static final boolean DEBUG = false;
    public static final boolean ONLINE = true;

    public static final int YY_APP_ID = 53;
    public static final String WXPAY_APPID = "YOUR_WECHAT_APP_ID";
    public static final int YY_APP_CHANNEL = 10002;
    public static final String YY_APP_HTTPDNS_KEY = "YOUR_HTTPDNS_KEY";

    public static final boolean YY_PAY_ONLINE = ONLINE;

    public static final String BD_PAY_NATIVEID = "xirang";
    public static final String BD_PAY_DXM_CHANNEL = "bdxirang";

    public static final String FROM = "from";

    /**
     * The only payFrom value for which DispatchPayMessage forwards a cashier result to Unity.
     */
    public static final int PAY_FRAM_3D = 1;

    /**
     * Passed as payType to pick the Unity method name, sendYYPayResult or sendBDPayResult.
     */
    public static final int YY_PAY = 1;
    public static final int BD_PAY = 2;

    /**
     * Status texts. BaifubaoPayment parses PAY_STATUS_ERROR "3" into errStatus 3.
     */
    public static final String PAY_STATUS_SUCCESS = "0";
    public static final String PAY_STATUS_PAYING = "1";
    public static final String PAY_STATUS_CANCEL = "2";
    public static final String PAY_STATUS_ERROR= "3";
}
