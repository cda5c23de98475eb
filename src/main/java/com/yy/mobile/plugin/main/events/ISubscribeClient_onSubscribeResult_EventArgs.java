package com.yy.mobile.plugin.main.events;

/**
 * ISubscribeClient.java interface onSubscribeResult() method's arguments. Handlers read the anchor,
 * the result and the text (a toast, an error or a tag such as "FROM_HOST_TAG") under several names.
 */
public final class ISubscribeClient_onSubscribeResult_EventArgs {

    public final long anchorId;
    public final boolean success;
    public final String extraParams;

    public ISubscribeClient_onSubscribeResult_EventArgs(long anchorId, boolean success, String extraParams) {
        this.anchorId = anchorId;
        this.success = success;
        this.extraParams = extraParams;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public long getAnchorUid() {
        return anchorId;
    }

    public long getUid() {
        return anchorId;
    }

    public boolean getSuccess() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getExtraInfo() {
        return extraParams;
    }

    public String getMessage() {
        return extraParams;
    }

    public String getErrorMessage() {
        return extraParams;
    }

    public String getErrorMsg() {
        return extraParams;
    }

    public String getToast() {
        return extraParams;
    }
}
