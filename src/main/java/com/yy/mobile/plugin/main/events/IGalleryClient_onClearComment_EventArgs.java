/*
 * Holds one int result code for a comment-clearing request, returned unchanged by getResultCode.
 */
package com.yy.mobile.plugin.main.events;

public final class IGalleryClient_onClearComment_EventArgs {
    public final int resultCode;

    public IGalleryClient_onClearComment_EventArgs(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
