/*
 * Carries an album-creation outcome: a success flag, a message, the AlbumInfo and an int result
 * code. The constructor stores all four as passed and never checks the flag against the code, so a
 * caller can see success true alongside any code. The album reference may be null.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.AlbumInfo;

public final class IGalleryClient_onCreateAlbum_EventArgs {
    public final boolean success;
    public final String message;
    public final AlbumInfo album;
    public final int resultCode;

    public IGalleryClient_onCreateAlbum_EventArgs(boolean success, String message, AlbumInfo album, int resultCode) {
        this.success = success;
        this.message = message;
        this.album = album;
        this.resultCode = resultCode;
    }

    public AlbumInfo getAlbum() {
        return album;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }
}
