/*
 * Receives the album list AlbumLoaderHelper builds, already sorted, once its media query finishes.
 */
package com.yy.mobile.ui.widget.photopicker.loader.album;

import com.yy.mobile.ui.widget.photopicker.AlbumInfo;

import java.util.List;

public interface AlbumCallback {

	void onAlbumsLoaded(List<AlbumInfo> albums);

}
