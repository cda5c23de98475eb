/*
 * Immutable result code, error message and photo id, each fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IGalleryClient.java interface onPhotoPrase() method's arguments
 */
public final class IGalleryClient_onPhotoPrase_EventArgs {

    public final int result;
    /**
     * errorMessage has no getter; callers read the public field directly.
     */
    public final String errorMessage;
    public final long photoId;

    public IGalleryClient_onPhotoPrase_EventArgs(int result, String errorMessage, long photoId) {
        this.result = result;
        this.errorMessage = errorMessage;
        this.photoId = photoId;
    }

    public int getResult() {
        return result;
    }

    public long getPhotoId() {
        return photoId;
    }
}
