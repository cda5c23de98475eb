/*
 * Carries one integer result code in a final field; this class defines no values for the code and
 * does not check it.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISocialCoreClient.java interface onActivateQueryRsp() method's arguments
 */
public final class ISocialCoreClient_onActivateQueryRsp_EventArgs {

    public final int resultCode;

    public ISocialCoreClient_onActivateQueryRsp_EventArgs(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return this.resultCode;
    }

}
