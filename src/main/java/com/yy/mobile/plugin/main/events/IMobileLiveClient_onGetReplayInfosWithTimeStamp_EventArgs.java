/*
 * Immutable holder of a result code, play and image strings, a living flag and a time stamp.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IMobileLiveClient.java interface onGetReplayInfosWithTimeStamp() method's arguments; living is 1 while the anchor is live
 */
public final class IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs {

    public final int result;
    public final String playUrl;
    public final String imgUrl;
    public final int living;
    /**
     * timeStamp has no getter; read it through the public field.
     */
    public final long timeStamp;

    public IMobileLiveClient_onGetReplayInfosWithTimeStamp_EventArgs(int result, String playUrl, String imgUrl, int living, long timeStamp) {
        this.result = result;
        this.playUrl = playUrl;
        this.imgUrl = imgUrl;
        this.living = living;
        this.timeStamp = timeStamp;
    }

    public int getResult() {
        return result;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * isLiving returns the raw int, not a boolean, so callers must compare it themselves.
     */
    public int isLiving() {
        return living;
    }
}
