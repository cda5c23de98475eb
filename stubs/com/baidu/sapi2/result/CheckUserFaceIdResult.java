// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.result;

public class CheckUserFaceIdResult extends SapiResult {
    public int status;
    public String action;

    public CheckUserFaceIdResult(int code, String msg) {
        super(code, msg);
    }
}
