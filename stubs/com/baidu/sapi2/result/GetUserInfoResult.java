// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {
    public String displayname;
    public String portraitHttps;

    public GetUserInfoResult(int code, String msg) {
        super(code, msg);
    }
}
