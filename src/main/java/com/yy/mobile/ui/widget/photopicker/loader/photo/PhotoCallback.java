/*
 * Receives the filtered, newest-first photo list once a load finishes.
 */
package com.yy.mobile.ui.widget.photopicker.loader.photo;

import com.yy.mobile.ui.widget.photopicker.PhotoInfo;

import java.util.List;

public interface PhotoCallback {
    void onPhotosLoaded(List<PhotoInfo> photoInfoList);
}
