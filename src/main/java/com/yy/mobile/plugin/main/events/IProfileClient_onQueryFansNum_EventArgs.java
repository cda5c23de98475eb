/*
 * Holds a fans-count reply: a result code, the anchor id and the count, set once in the
 * constructor and never changed. Handlers may read the id through either getAnchorId or getUid,
 * which return the same field.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IProfileClient.java interface onQueryFansNum() method's arguments
 */
public final class IProfileClient_onQueryFansNum_EventArgs {

    public final int result;
    public final long anchorId;
    public final int fansNum;

    public IProfileClient_onQueryFansNum_EventArgs(int result, long anchorId, int fansNum) {
        this.result = result;
        this.anchorId = anchorId;
        this.fansNum = fansNum;
    }

    public int getResult() {
        return result;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public long getUid() {
        return anchorId;
    }

    public int getFansNum() {
        return fansNum;
    }
}
