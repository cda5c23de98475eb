// Stand-in for the client-update SDK (outside code).
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

public interface IClientUpdaterCallback {
    void onException(JSONObject jsonobj);

    void onFetched(JSONObject jsonobj);

    void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo);

    void onError(JSONObject jsonobj);
}
