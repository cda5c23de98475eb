/*
 * Cursor loader over the external MediaStore images table. create passes no selection, arguments
 * or sort order, so every image row comes back in the provider's default order, and
 * AlbumLoaderHelper groups the rows into albums.
 */
package com.yy.mobile.ui.widget.photopicker.loader.album;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

public class AlbumCursorLoader
		extends CursorLoader {

	/**
	 * AlbumLoaderHelper looks these columns up with getColumnIndexOrThrow, so dropping one makes
	 * its load throw.
	 */
	public static final String[] PROJECTION = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.DATA
	};

	public AlbumCursorLoader(
			Context context,
			Uri uri,
			String[] projection,
			String selection,
			String[] selectionArgs,
			String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
	}

	public static AlbumCursorLoader create(Context context) {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		return new AlbumCursorLoader(context, uri, PROJECTION, null, null, null);
	}

}
