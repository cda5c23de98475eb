/*
 * Starts an Alipay payment through the Alipay SDK on a new thread and turns the SDK's result map
 * into a PayResult for the callback. errCode is the returned resultStatus, errStatus is its
 * integer value, and errMsg is the whole map as JSON text. Empty pay info, or any error while
 * paying or parsing, yields a FAILED result whose message is built by getAliPayErrStr.
 */
package com.baidu.xirang.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

public class AliPayment {
    public void pay(final Activity activity, final String data, final XRPayCallback callback) {
        // Rejected synchronously on the caller's thread, so this callback fires before pay
        // returns.
        if (TextUtils.isEmpty(data)) {
            if (callback != null) {
                callback.onPayResult(new PayResult(PayStatusCode.ALiPay.FAILED, Integer.valueOf(PayStatusCode.ALiPay.FAILED), getAliPayErrStr("ali pay info is null")));
            }
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayResult payResult;
                try{
                    PayTask alipay = new PayTask(activity);

                    Map<String, String> result = alipay.payV2(data, true);
                    AliPayRes aliPayRes = new AliPayRes(result);
                    String resultInfo = aliPayRes.getResult();
                    String resultStatus = aliPayRes.getResultStatus();
                    String memo = aliPayRes.getMemo();

                    JSONObject jsonObject = new JSONObject(result);
                    String resulr = jsonObject.toString();
                    // Example: resultStatus "9000" gives errCode "9000" and errStatus 9000. A null
                    // or non-numeric status makes Integer.valueOf throw, and the catch below
                    // handles it.
                    payResult = new PayResult(resultStatus, Integer.valueOf(resultStatus), resulr);
                }catch (Throwable e){
                    // Any failure inside the worker, including a status that does not parse, is
                    // reported with the same memo text as empty input.
                    payResult = new PayResult(PayStatusCode.ALiPay.FAILED, Integer.valueOf(PayStatusCode.ALiPay.FAILED), getAliPayErrStr("ali pay info is null"));
                }
                if (null != callback) {
                    // Runs on the worker thread, not on the thread that called pay.
                    callback.onPayResult(payResult);
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Produces JSON with the same four keys as a normal result, with resultStatus fixed to FAILED,
     * so consumers can parse success and error messages alike.
     */
    private String getAliPayErrStr(String memo){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("resultStatus", PayStatusCode.ALiPay.FAILED);
            jsonObject.put("result","");
            jsonObject.put("memo",memo);
            jsonObject.put("extendInfo","");
        }catch (Throwable e){

        }
        return jsonObject.toString();
    }
}
