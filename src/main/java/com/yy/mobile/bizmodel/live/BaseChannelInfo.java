/*
 * Immutable holder of topSid, aSid and a context string. All three are final and set once by the
 * constructor, and the getters return them unchanged.
 */
package com.yy.mobile.bizmodel.live;

/**
 栏目信息
 */
public class BaseChannelInfo {

    public final long topSid;
    public final long aSid;
    public final String mContext;

    public BaseChannelInfo(long topSid, long aSid, String mContext){
        this.topSid = topSid;
        this.aSid = aSid;
        this.mContext = mContext;
    }

    public long getASid() {
        return aSid;
    }

    public String getContext() {
        return mContext;
    }

    public long getTopSid() {
        return topSid;
    }
}
