/*
 * Carries an album-list query outcome: a success flag, a message and a list of AlbumInfo. The list
 * is stored as passed, with no copy, and its contents are not tied to the flag, so it may be empty
 * or null either way.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.AlbumInfo;

import java.util.List;

public final class IGalleryClient_onQueryAlbumInfos_EventArgs {
    public final boolean success;
    public final String message;
    public final List<AlbumInfo> albums;

    public IGalleryClient_onQueryAlbumInfos_EventArgs(boolean success, String message, List<AlbumInfo> albums) {
        this.success = success;
        this.message = message;
        this.albums = albums;
    }

    public List<AlbumInfo> getAlbums() {
        return albums;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }
}
