/*
 * Immutable holder of a result code and anchor and photo ids, exposed through getters only.
 */
package com.yy.mobile.plugin.main.events;

/**
 * A comment on photo photoId of anchorId is to be published.
 */
public final class IGalleryClient_onPublishComment_EventArgs {
    private final int mResult;
    private final long mAnchorId;
    private final long mPhotoId;

    /**
     * The arguments are stored exactly as passed, with no validation of the ids or the result.
     */
    public IGalleryClient_onPublishComment_EventArgs(int result, long anchorId, long photoId) {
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
