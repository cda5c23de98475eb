package com.yy.mobile.plugin.main.events;

/**
 * A comment with the given content is being sent on photo photoId of anchorId.
 */
public final class IGalleryClient_onSendComment_EventArgs {
    private final String mContent;
    private final long mAnchorId;
    private final long mPhotoId;

    public IGalleryClient_onSendComment_EventArgs(String content, long anchorId, long photoId) {
        mContent = content;
        mAnchorId = anchorId;
        mPhotoId = photoId;
    }

    public String getContent() {
        return mContent;
    }

    public long getAnchorId() {
        return mAnchorId;
    }

    public long getPhotoId() {
        return mPhotoId;
    }
}
