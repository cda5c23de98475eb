/*
 * Immutable holder of a result code plus anchor and photo ids, reachable only through its getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * The comment bar of photo photoId of anchorId was closed.
 */
public final class IGalleryClient_onCloseComment_EventArgs {
    /**
     * mResult is stored as given; no range of values is checked here.
     */
    private final int mResult;
    private final long mAnchorId;
    private final long mPhotoId;

    public IGalleryClient_onCloseComment_EventArgs(int result, long anchorId, long photoId) {
        mResult = result;
        mAnchorId = anchorId;
        mPhotoId = photoId;
    }

    public int getResult() {
        return mResult;
    }

    public long getAnchorId() {
        return mAnchorId;
    }

    public long getPhotoId() {
        return mPhotoId;
    }
}
