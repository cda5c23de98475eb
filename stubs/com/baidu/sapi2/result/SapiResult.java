// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.result;

public class SapiResult {
    private int resultCode;
    private String resultMsg;

    public SapiResult() {
    }

    public SapiResult(int code, String msg) {
        resultCode = code;
        resultMsg = msg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
