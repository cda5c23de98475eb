package com.yy.mobile.livebasebiz.event;

/**
 * Reply to the anchor's query for a scheduled (predicted) live: result 0 is success.
 */
public final class IMobileLiveClient_onAnchorQueryPredict_EventArgs {
    public final int result;
    public final long previewId;
    public final String title;

    public IMobileLiveClient_onAnchorQueryPredict_EventArgs(int result, long previewId, String title) {
        this.result = result;
        this.previewId = previewId;
        this.title = title;
    }

    public int getResult() {
        return result;
    }

    public long getPreviewId() {
        return previewId;
    }

    public String getTitle() {
        return title;
    }
}
