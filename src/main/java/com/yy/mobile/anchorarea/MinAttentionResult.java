/*
 * Gson-mapped answer of the follow request. On code 0, UnionAnchorAreaCoreImpl marks anchorUid as
 * followed, or the request's first id when anchorUid is not positive.
 */
package com.yy.mobile.anchorarea;

import com.google.gson.annotations.SerializedName;

/**
 * 关注主播的结果: code 0 为成功, 否则 message 为服务端的提示
 */
public class MinAttentionResult {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("anchorUid")
    public long anchorUid;

    @Override
    public String toString() {
        return "MinAttentionResult{code=" + code + ", message='" + message + '\'' + ", anchorUid=" + anchorUid + '}';
    }
}
