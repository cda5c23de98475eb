/*
 * Immutable holder of a result code and the anchor and photo ids, kept in private fields and read
 * only through getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * Sending a comment on photo photoId of anchorId was cancelled.
 */
public final class IGalleryClient_onCancelSendComment_EventArgs {
    private final int mResult;
    private final long mAnchorId;
    private final long mPhotoId;

    /**
     * Same constructor shape as the close-comment and publish-comment argument classes, but the
     * types are distinct and not interchangeable.
     */
    public IGalleryClient_onCancelSendComment_EventArgs(int result, long anchorId, long photoId) {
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
