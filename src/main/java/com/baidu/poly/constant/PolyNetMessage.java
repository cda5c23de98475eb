/*
 * Maps a payment error code to a fixed user-facing tip. The two RSA signature codes share one tip,
 * the duplicate-order code has its own, and every other code falls back to the caller's default
 * message.
 */
package com.baidu.poly.constant;

/**
 * 网络错误信息
 */
public class PolyNetMessage {


    public static String getMsg(int code, String defaultMsg) {
        switch (code) {
            case PayErrorCode.RSA_SIGN_ERROR:
            case PayErrorCode.RSA_SIGN_FORM_ERROR:
                return PayErrorCode.RSA_SIGN_ERROR_TIP;
            case PayErrorCode.ORDER_REPEAT:
                return PayErrorCode.ORDER_REPEAT_TIP;
            default:
                return defaultMsg;
        }
    }



    /**
     * Interface fields are implicitly public static final, but the interface itself is
     * package-private, so only this package can name these codes and tips.
     */
    interface PayErrorCode {
        /**
         * ErrorCode 121001 RSA_SIGN_ERROR_TIP
         */
        int RSA_SIGN_ERROR = 121001;
        String RSA_SIGN_ERROR_TIP = "RSA公钥格式或签名不正确";
        /**
         * ErrorCode 121002 RSA_SIGN_ERROR_TIP
         */
        int RSA_SIGN_FORM_ERROR = 121002;
        /**
         * ErrorCode 125314 ORDER_REPEAT
         */
        int ORDER_REPEAT = 125314;
        String ORDER_REPEAT_TIP = "订单重复，请重新生成订单参数";
    }
}
