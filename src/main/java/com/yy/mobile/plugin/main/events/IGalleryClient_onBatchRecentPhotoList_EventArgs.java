package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.PhotoInfo;

import java.util.List;

/**
 * Same shape as the hot-photo event but a distinct type. photos is shared, and hasMore is taken as
 * given, not derived.
 */
public final class IGalleryClient_onBatchRecentPhotoList_EventArgs {
    public final List<PhotoInfo> photos;
    public final int resultCode;
    public final boolean hasMore;

    public IGalleryClient_onBatchRecentPhotoList_EventArgs(List<PhotoInfo> photos, int resultCode, boolean hasMore) {
        this.photos = photos;
        this.resultCode = resultCode;
        this.hasMore = hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }
}
