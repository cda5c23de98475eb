/*
 * Immutable outcome of adding a photo comment: a result code, a reason string, the comment data,
 * and the anchor and photo ids.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.CommentInfo;

/**
 * IGalleryClient.java interface onAddPhotoComment() method's arguments
 */
public final class IGalleryClient_onAddPhotoComment_EventArgs {

    public final int result;
    public final String reason;
    /**
     * commentInfo holds the reference passed in; the constructor makes no null check.
     */
    public final CommentInfo commentInfo;
    public final long anchorId;
    public final long photoId;

    /**
     * anchorId and photoId are both long and adjacent, so a swapped call compiles without warning.
     */
    public IGalleryClient_onAddPhotoComment_EventArgs(int result, String reason, CommentInfo commentInfo, long anchorId, long photoId) {
        this.result = result;
        this.reason = reason;
        this.commentInfo = commentInfo;
        this.anchorId = anchorId;
        this.photoId = photoId;
    }

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public long getPhotoId() {
        return photoId;
    }
}
