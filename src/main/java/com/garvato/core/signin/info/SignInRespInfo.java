/*
 * A sign-in reply read from JSON by Gson. Gson and Java serialization both skip the transient
 * showSuccess, so a restored copy has it false.
 */
package com.garvato.core.signin.info;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 签到响应信息。
 */
public class SignInRespInfo implements Serializable {
    /** 底部文案，未返回时为 {@link SignInInfoFactory#DEFAULT_FOOT}. */
    @SerializedName("foot")
    public String foot;
    /** 是否展示签到成功，由响应码决定，不来自 json. */
    public transient boolean showSuccess;

    @Override
    public String toString() {
        return "SignInRespInfo{foot='" + foot + '\'' + ", showSuccess=" + showSuccess + '}';
    }
}
