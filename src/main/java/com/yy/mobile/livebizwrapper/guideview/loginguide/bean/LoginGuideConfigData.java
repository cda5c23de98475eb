/*
 * Gson envelope for the login guide config response; code defaults to -1 and data to an empty
 * detail object, so a response missing those fields reads as failed with default settings.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide.bean;

import com.google.gson.annotations.SerializedName;

public class LoginGuideConfigData {

    // 0 成功 非0 失败
    @SerializedName("code")
    public int code = -1;

    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public LoginGuideConfigDetailData data = new LoginGuideConfigDetailData();

    @Override
    public String toString() {
        return "LoginGuideConfigData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
