package com.yy.mobile.plugin.main.events;

/**
 * IArtistClient.java interface onUserFansNumRsp() method's arguments: result 0 is success, fansNum
 * is the fan count of the user uid.
 */
public final class IArtistClient_onUserFansNumRsp_EventArgs {

    public final int result;
    public final long uid;
    public final int fansNum;

    public IArtistClient_onUserFansNumRsp_EventArgs(int result, long uid, int fansNum) {
        this.result = result;
        this.uid = uid;
        this.fansNum = fansNum;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public int getFansNum() {
        return fansNum;
    }
}
