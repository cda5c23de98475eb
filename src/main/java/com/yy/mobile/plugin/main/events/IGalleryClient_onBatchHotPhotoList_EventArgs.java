package com.yy.mobile.plugin.main.events;

import com.garvato.core.gallery.module.PhotoInfo;

import java.util.List;

/**
 * photos is kept by reference. hasMore comes from the sender and is not computed from the list
 * size.
 */
public final class IGalleryClient_onBatchHotPhotoList_EventArgs {
    public final List<PhotoInfo> photos;
    public final int resultCode;
    public final boolean hasMore;

    public IGalleryClient_onBatchHotPhotoList_EventArgs(List<PhotoInfo> photos, int resultCode, boolean hasMore) {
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
