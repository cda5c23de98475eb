// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public interface GetUserInfoCallback extends SapiCallback<GetUserInfoResult> {
    void onBdussExpired(GetUserInfoResult result);
}
