/*
 * Carries a description query result: an int result code, a description string and an AlbumInfo.
 * All three are final and returned as the constructor received them.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.AlbumInfo;

public final class IGalleryClient_onQueryPhotoDec_EventArgs {
    public final int resultCode;
    public final String description;
    public final AlbumInfo album;

    public IGalleryClient_onQueryPhotoDec_EventArgs(int resultCode, String description, AlbumInfo album) {
        this.resultCode = resultCode;
        this.description = description;
        this.album = album;
    }

    public String getDescription() {
        return description;
    }

    public AlbumInfo getAlbum() {
        return album;
    }

    public int getResultCode() {
        return resultCode;
    }
}
