// Stand-in for the wallet SDK's BaiduWallet (billing, outside code): no wallet service here, so a
// payment answers 2 (cancelled): nothing is paid.
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

public class BaiduWallet {
    private static final BaiduWallet INSTANCE = new BaiduWallet();

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    public void doPay(Context context, String orderInfo, PayCallBack callBack) {
        if (callBack != null) {
            callBack.onPayResult(2, "wallet not available");
        }
    }
}
