// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.result;

public class OneKeyLoginResult extends SapiResult {
    public boolean enable;

    public OneKeyLoginResult(int code, String msg) {
        super(code, msg);
    }
}
