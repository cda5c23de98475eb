package com.yy.mobile.entity;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

/**
 * Sent as JSON under "AIInfo" in the AR request's extendInfo: the client's AI-gift ability. This
 * client plays AI gifts (AIEntity), so it reports support.
 */
@DontProguardClass
public class AIInfo {

    @SerializedName("support")
    public String support = "true";

    @SerializedName("platform")
    public String platform = "android";
}
