/*
 * Carries one reply to a channel-owner update as an immutable value: the constructor fixes all
 * five fields and the getters only return them. Every listener that receives the same instance
 * therefore sees the same data.
 */
package com.duowan.mobile.livebasebiz.event;

/**
 * The server's answer to setting the channel owners for uid in topCid/subCid: status code and message.
 */
public final class IPluginCenterClient_onSetOwUsers_EventArgs {
    /**
     * Passed on exactly as received; this class gives no code any meaning.
     */
    private final int statusCode;
    private final String statusMsg;
    private final long uid;
    private final long topCid;
    private final long subCid;

    public IPluginCenterClient_onSetOwUsers_EventArgs(int statusCode, String statusMsg, long uid, long topCid, long subCid) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
        this.uid = uid;
        this.topCid = topCid;
        this.subCid = subCid;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public long getUid() {
        return uid;
    }

    public long getTopCid() {
        return topCid;
    }

    public long getSubCid() {
        return subCid;
    }
}
