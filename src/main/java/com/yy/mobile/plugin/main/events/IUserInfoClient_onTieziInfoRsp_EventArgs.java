/*
 * Holds the reply code, uid, url and an extras map, set once in the constructor and read through
 * getters; the extras map is shared, not duplicated, so a change through getExtras is seen by
 * every holder.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

/**
 * The post entry of user uid: its page url and extra fields.
 */
public final class IUserInfoClient_onTieziInfoRsp_EventArgs {
    private final int mCode;
    private final long mUid;
    private final String mUrl;
    private final Map<String, String> mExtras;

    public IUserInfoClient_onTieziInfoRsp_EventArgs(int code, long uid, String url, Map<String, String> extras) {
        mCode = code;
        mUid = uid;
        mUrl = url;
        mExtras = extras;
    }

    public int getCode() {
        return mCode;
    }

    public long getUid() {
        return mUid;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getExtras() {
        return mExtras;
    }
}
