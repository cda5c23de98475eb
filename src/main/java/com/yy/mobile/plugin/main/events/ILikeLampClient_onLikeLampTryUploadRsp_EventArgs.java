/*
 * Immutable event payload carrying one long upload identifier, stored and returned exactly as
 * given, with no validation.
 */
package com.yy.mobile.plugin.main.events;

public final class ILikeLampClient_onLikeLampTryUploadRsp_EventArgs {
    public final long uploadId;

    public ILikeLampClient_onLikeLampTryUploadRsp_EventArgs(long uploadId) {
        this.uploadId = uploadId;
    }

    public long getUploadId() {
        return uploadId;
    }
}
