package com.yy.mobile.ui.widget.photopicker;

import java.util.List;

/**
 * Callback of photo and albums load
 */
public interface IPhotoPickCallback {

    /**
     * Called with the photo list once loading finishes.
     */
    void onPhotosLoaded(List<PhotoInfo> result);

    /**
     * Called with the album list once loading finishes.
     */
    void onAlbumsLoaded(List<AlbumInfo> albums);
}
