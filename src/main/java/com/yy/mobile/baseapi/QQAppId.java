/*
 * Exposes the QQ app id and a wallet id built by prefixing qwallet to that same constant.
 */
package com.yy.mobile.baseapi;

public class QQAppId {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_WALLET_APP_ID = "qwallet" + QQ_APP_ID;

    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    public static String getQWalletAppId() {
        return QQ_WALLET_APP_ID;
    }

}
