/*
 * Immutable outcome of deleting an album: a success flag, an error message, and the anchor and
 * album ids, all read as public final fields.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IGalleryClient.java interface onDeleteAlbum() method's arguments
 */
public final class IGalleryClient_onDeleteAlbum_EventArgs {

    public final boolean success;
    public final String errorMessage;
    public final long anchorId;
    public final long albumId;

    public IGalleryClient_onDeleteAlbum_EventArgs(boolean success, String errorMessage, long anchorId, long albumId) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.anchorId = anchorId;
        this.albumId = albumId;
    }
}
