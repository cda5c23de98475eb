/*
 * Reads the signed-in user's id and session id from PassportHelper. BDCashierPayHelper sends the
 * session id as bduss, and DEBUG sets the Cashier's debug mode.
 */
package com.baidu.xirang.pay;

import com.baidu.aihome.flutter.login.PassportHelper;

public class PayUtil {
    public static final boolean DEBUG = false;

    public static String getUid() {
        return PassportHelper.getUid();
    }

    public static String getBDuss() {
        return PassportHelper.getSessionId();
    }

}
