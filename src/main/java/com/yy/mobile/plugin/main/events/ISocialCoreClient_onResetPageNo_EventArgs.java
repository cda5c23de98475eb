/*
 * Holds one int page number in a final field; nothing checks its range, so zero or negative values
 * pass through.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISocialCoreClient.java interface onResetPageNo() method's arguments
 */
public final class ISocialCoreClient_onResetPageNo_EventArgs {

    public final int pageNo;

    public ISocialCoreClient_onResetPageNo_EventArgs(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return this.pageNo;
    }

}
