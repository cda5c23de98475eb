/*
 * Copies the resultStatus, result and memo entries out of an Alipay SDK result map. Other keys are
 * ignored, absent keys leave their field null, and a null map leaves all three fields null.
 */
package com.baidu.xirang.pay;

import android.text.TextUtils;

import java.util.Map;

class AliPayRes {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayRes(Map<String, String> data) {

        if(data == null) return;
        for (String key : data.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = data.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = data.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = data.get(key);
            }
        }
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
