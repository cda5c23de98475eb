// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.result;

import java.util.Map;

public class GetTplStokenResult extends SapiResult {
    public enum FailureType {
        BDUSS_EXPIRED, NETWORK_FAILED, UNKNOWN
    }

    public Map<String, String> tplStokenMap;
    public FailureType failureType;

    public GetTplStokenResult(int code, String msg) {
        super(code, msg);
    }
}
