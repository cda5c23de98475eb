package com.yy.mobile.entity;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.util.DontProguardClass;

/**
 * Sent as JSON under "ofSupport" in the AR request's extendInfo: whether this client supports it,
 * as the text "true" or "false" (like OfDevice's "black").
 */
@DontProguardClass
public class OfEntity {

    @SerializedName("support")
    public String support;

    public OfEntity(String support) {
        this.support = support;
    }
}
