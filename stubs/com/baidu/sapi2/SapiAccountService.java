// Stand-in for the passport sign-in SDK sapi2 (outside code): no passport server here, so every account request fails.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.CheckUserFaceIdResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.GetUserInfoResult;

import java.util.List;
import java.util.Map;

public class SapiAccountService {
    static final int NETWORK_FAILED = -201;
    static final String NETWORK_FAILED_MSG = "passport server not reachable";

    public void getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tpls) {
        GetTplStokenResult r = new GetTplStokenResult(NETWORK_FAILED, NETWORK_FAILED_MSG);
        r.failureType = GetTplStokenResult.FailureType.NETWORK_FAILED;
        callback.onStart();
        callback.onFailure(r);
        callback.onFinish();
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        callback.onFailure(new GetUserInfoResult(NETWORK_FAILED, NETWORK_FAILED_MSG));
        callback.onFinish();
    }

    public void checkUserFaceId(SapiCallback<CheckUserFaceIdResult> callback, String bduss, Map<String, String> params) {
        callback.onStart();
        callback.onFailure(new CheckUserFaceIdResult(NETWORK_FAILED, NETWORK_FAILED_MSG));
        callback.onFinish();
    }
}
