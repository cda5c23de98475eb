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
