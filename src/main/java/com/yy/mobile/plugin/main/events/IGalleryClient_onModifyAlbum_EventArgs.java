package com.yy.mobile.plugin.main.events;

/**
 * Holds the album fields reported after a modify. All are stored as given, with no link enforced
 * between success and the other values.
 */
public final class IGalleryClient_onModifyAlbum_EventArgs {
    public final boolean success;
    public final String name;
    public final long albumId;
    public final long updateTime;
    public final String coverUrl;
    public final String description;

    /**
     * Three String parameters (name, coverUrl, description) are split by two longs, so a swap
     * among same-typed ones still compiles.
     */
    public IGalleryClient_onModifyAlbum_EventArgs(boolean success, String name, long albumId, long updateTime, String coverUrl, String description) {
        this.success = success;
        this.name = name;
        this.albumId = albumId;
        this.updateTime = updateTime;
        this.coverUrl = coverUrl;
        this.description = description;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * GalleryCoreImpl posts (success, errMsg, albumId, anchorId, albumName, albumDesc): name holds
     * the error text, updateTime the anchor and coverUrl the new album name, as the album page
     * reads them.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return name;
    }

    public long getAnchorId() {
        return updateTime;
    }

    public String getTitle() {
        return coverUrl;
    }
}
