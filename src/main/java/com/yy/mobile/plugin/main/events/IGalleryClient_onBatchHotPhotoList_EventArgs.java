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

    /**
     * GalleryCoreImpl posts (list, pageNo, isEnd): the second value is the page just loaded and the
     * third says whether it was the last one, which the pages read under these names.
     */
    public int getPageNo() {
        return resultCode;
    }

    public int getPage() {
        return resultCode;
    }

    public boolean isEnd() {
        return hasMore;
    }

    public boolean isLastPage() {
        return hasMore;
    }

    public List<PhotoInfo> getPhotoList() {
        return photos;
    }
}
