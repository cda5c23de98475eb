package com.yy.mobile.entity;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

/**
 * Sent as JSON under "TextGiftInfo" in the AR request's extendInfo: whether this client supports it,
 * as the text "true" or "false" (like OfDevice's "black").
 */
@DontProguardClass
public class AITextEntity {

    @SerializedName("support")
    public String support;

    public AITextEntity(String support) {
        this.support = support;
    }
}
