/*
 * Status codes grouped by payment channel. The nested groups are package-private, so only classes
 * in this package can use them. Alipay codes and several WeChat codes are strings, while the
 * NoPwdPay and SwanStatus codes are ints. The shared PAY_ERR is what PaymentImpl reports for
 * missing input.
 */
package com.baidu.xirang.pay;

/**
 * The groups are namespaces of constants only and hold no state.
 */
public class PayStatusCode {



    /**************************** 支付宝 status **************************************/
    static class ALiPay{
        //成功
        public static final String SUCCESS = "9000";
        //用户中途取消支付操作
        public static final String CANCEL = "6001";
        /**
         * Every Alipay status here is a numeric string. AliPayment relies on this when it turns
         * FAILED "4000" into errStatus 4000 with Integer.valueOf.
         */
        public static final String UNKNOEN = "6004";
        //网络连接出错
        public static final String NETWORK_ERROR = "6002";
        //支付结果确认中
        public static final String PAYING = "8000";
        //支付失败
        public static final String FAILED = "4000";
    }

    /**************************** 微信支付 code or status **************************************/
    static class WeChat{
        //支付成功
        public static final int PAY_SUCCESS = 0;
        //支付失败
        public static final int PAY_ERR = -1;
        //用户取消
        public static final int PAY_CANCEL = -2;
        /**
         * From here on the WeChat codes are strings of negative numbers, unlike the three int
         * codes above.
         */
        public static final String RESP_EMPTY = "-1001";
        //未安装微信
        public static final String NO_INSTALL = "-101";
        //不支持API
        public static final String API_NOT_SUPPORT = "-102";
        //支付参数错误
        public static final String INVOKE_PAY_PARAMS_ERROR = "-104";
        //H5支付页面跳转错误
        public static final String H5_PAGE_ERROR = "-105";
        //H5支付页取消
        public static final String H5_PAGE_CANCEL = "-106";
        //H5支付URL为空
        public static final String H5_URL_ERROR = "-107";
    }


    /**************************** 百付宝 status **************************************/
    static class BaiFuBao{
        //成功
        public static final String SUCCESS = "0";
        //支付中
        public static final String PAYING = "1";//支付中
        //用户取消
        public static final String CANCEL = "2";
        //支付失败
        public static final String FAIL = "3";
    }


    /**************************** 金融壳支付 status **************************************/
    static class ChinPayAgent{
        //成功
        public static final String SUCCESS = "0";
        //支付中
        public static final String PAYING = "1";//支付中
        //用户取消
        public static final String CANCEL = "2";
        //支付失败
        public static final String FAIL = "3";
    }


    /**************************** 支付宝 授权 status **************************************/
    static class AliAuth{
        //成功
        public static final String SUCCESS = "10000";
        //用户取消
        public static final String CANCEL = "60001";
    }



    /***************************** 极速支付status **************************************/
    static class NoPwdPay{
        //已签约并开通极速支付
        public static final int STATUS_SIGN_SUCCESS = 200;
        //正在签约过程中
        public static final int STATUS_SIGN_DOING = 400;
        //未签约
        public static final int STATUS_UNSIGN = 300;
        //查询至少一次或查询订单失败，无查询到订单记录
        public static final int PAY_STATUS_NO_ORDER = 0;
        //未支付或者支付中
        public static final int PAY_STATUS_NO_PAY = 1;
        //支付成功
        public static final int PAY_STATUS_PAY_SUCCESS = 2;
        //支付失败
        public static final int PAY_STATUS_PAY_FAIL = 3;

        /**
         * Shares the value 2 with PAY_STATUS_PAY_SUCCESS.
         */
        public static final int STATUS_SUCCESS = 2;
        /**
         * Shares the value 1 with PAY_STATUS_NO_PAY.
         */
        public static final int STATUS_NO_SUCCESS = 1;


    }


    /**************************** 百度超级支付统一 status **************************************/
    static class SwanStatus{
        //成功
        public static final int PAY_STATUS_SUCCESS = 0;
        //支付中
        public static final int PAY_STATUS_PAYING = 1;
        //用户取消
        public static final int PAY_STATUS_CANCEL = 2;
        //不支持
        public static final int PAY_STATUS_NOSUPPORT = 3;
        //操作票据验证失败
        public static final int PAY_STATUS_TOKEN_INVALID = 4;
        //用户未登录或登录失败
        public static final int PAY_STATUS_LOGIN_ERROR = 5;
        //支付渠道错误
        public static final int PAY_STATUS_ERROR = 6;
    }

    /**
     * PaymentImpl reports this when channel info is missing and parses it to errStatus -1.
     */
    public static final String PAY_ERR = "-1";
}
