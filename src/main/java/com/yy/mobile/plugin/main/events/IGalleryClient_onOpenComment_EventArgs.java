/*
 * Immutable holder of a type code and anchor and photo ids, readable only through getters.
 */
package com.yy.mobile.plugin.main.events;

/**
 * The comment bar of photo photoId of anchorId was opened.
 */
public final class IGalleryClient_onOpenComment_EventArgs {
    /**
     * Unlike the close and publish argument classes, the first value here is a type rather than a
     * result.
     */
    private final int mType;
    private final long mAnchorId;
    private final long mPhotoId;

    public IGalleryClient_onOpenComment_EventArgs(int type, long anchorId, long photoId) {
        mType = type;
        mAnchorId = anchorId;
        mPhotoId = photoId;
    }

    public int getType() {
        return mType;
    }

    public long getAnchorId() {
        return mAnchorId;
    }

    public long getPhotoId() {
        return mPhotoId;
    }
}
