/*
 * Wraps a single int result code fixed at construction; no constants or checks here limit which
 * values it may hold.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISocialCoreClient.java interface onActivateSubmitRsp() method's arguments
 */
public final class ISocialCoreClient_onActivateSubmitRsp_EventArgs {

    public final int resultCode;

    public ISocialCoreClient_onActivateSubmitRsp_EventArgs(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return this.resultCode;
    }

}
