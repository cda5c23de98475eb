/*
 * Immutable record of a praise on a comment: result code, acting user id, anchor user id, picture
 * id and comment id.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IGalleryClient.java interface onCommentPraise() method's arguments
 */
public final class IGalleryClient_onCommentPraise_EventArgs {

    public final int result;
    public final long uid;
    public final long anchorUid;
    public final long pictureId;
    public final long commentId;

    /**
     * Four long ids follow the int result in a fixed order; the compiler cannot flag them being
     * swapped.
     */
    public IGalleryClient_onCommentPraise_EventArgs(int result, long uid, long anchorUid, long pictureId, long commentId) {
        this.result = result;
        this.uid = uid;
        this.anchorUid = anchorUid;
        this.pictureId = pictureId;
        this.commentId = commentId;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public long getPictureId() {
        return pictureId;
    }

    public long getCommentId() {
        return commentId;
    }
}
