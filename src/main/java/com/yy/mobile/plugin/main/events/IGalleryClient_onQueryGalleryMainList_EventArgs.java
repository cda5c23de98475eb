/*
 * Carries one page of the gallery main list: the AlbumInfo list, an int result code, a more-pages
 * flag and a long timestamp. All four are final and returned unchanged. Nothing here checks the
 * flag against the list's size.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.AlbumInfo;

import java.util.List;

public final class IGalleryClient_onQueryGalleryMainList_EventArgs {
    public final List<AlbumInfo> albums;
    public final int resultCode;
    public final boolean hasMore;
    public final long timestamp;

    public IGalleryClient_onQueryGalleryMainList_EventArgs(List<AlbumInfo> albums, int resultCode, boolean hasMore, long timestamp) {
        this.albums = albums;
        this.resultCode = resultCode;
        this.hasMore = hasMore;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<AlbumInfo> getAlbums() {
        return albums;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getResultCode() {
        return resultCode;
    }
}
