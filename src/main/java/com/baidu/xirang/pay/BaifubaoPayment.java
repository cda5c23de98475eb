/*
 * Sends a wallet payment through the BaiduWallet singleton and adapts its int-coded callback into
 * a PayResult for the caller.
 */
package com.baidu.xirang.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.BaiduWallet;

public class BaifubaoPayment {

    /**
     * Empty info reports PAY_STATUS_ERROR ("3") at once. Otherwise the wallet's code is passed as
     * both text and int. If doPay throws, PAY_STATUS_ERROR is reported with the exception message.
     */
    public void pay(final Activity activity, String baifubaoPayInfo, final XRPayCallback callback) {
        if(TextUtils.isEmpty(baifubaoPayInfo)){
            if(null != callback){
                callback.onPayResult(new PayResult(PayConst.PAY_STATUS_ERROR, Integer.valueOf(PayConst.PAY_STATUS_ERROR), "duxioaman pay info is null"));
            }
            return;
        }
        try {
            // The catch below covers only exceptions thrown while doPay runs, not ones raised
            // later inside the callback.
            BaiduWallet.getInstance().doPay(activity,baifubaoPayInfo, new PayCallBack() {
                @Override
                public void onPayResult(int resultCode, String resultDesc) {
                    if (null != callback) {
                        // Example: resultCode 2 gives errCode "2", errStatus 2 and the wallet's
                        // description as errMsg.
                        callback.onPayResult(new PayResult(String.valueOf(resultCode), resultCode, resultDesc));
                    }
                }

                @Override
                public boolean isHideLoadingDialog() {
                    // Answers false whenever the SDK asks whether to hide its loading dialog.
                    return false;
                }
            });
        }catch (Throwable e){
            if(null != callback){
                callback.onPayResult(new PayResult(PayConst.PAY_STATUS_ERROR, Integer.valueOf(PayConst.PAY_STATUS_ERROR), "duxioaman pay error: " + e.getMessage()));
            }
        }

    }
}
