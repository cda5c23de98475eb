/*
 * Holds one int result code as a final field, passed in by the constructor and returned as is by
 * getResultCode.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISocialCoreClient.java interface onDelLbs() method's arguments
 */
public final class ISocialCoreClient_onDelLbs_EventArgs {

    public final int resultCode;

    public ISocialCoreClient_onDelLbs_EventArgs(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return this.resultCode;
    }

}
