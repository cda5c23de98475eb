/*
 * Loads the device's image albums in the background and hands a sorted list to an AlbumCallback.
 * startLoad checks the activity and asks for photo permission. When the permission request reports
 * back, it starts loader LOADER_ID with this object as callbacks. onCreateLoader returns an
 * AlbumCursorLoader; onLoadFinished groups its rows by bucket id into AlbumInfo entries with
 * counts, sorts them, and delivers them.
 */
package com.yy.mobile.ui.widget.photopicker.loader.album;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.widget.photopicker.AlbumInfo;
import com.yy.mobile.ui.widget.photopicker.loader.permission.PhotoPermissionUtil;
import com.yy.mobile.util.log.MLog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AlbumLoaderHelper
		implements LoaderManager.LoaderCallbacks<Cursor>  {

	/**
	 * Passed to initLoader and checked in onLoadFinished to ignore other loaders on the same
	 * manager.
	 */
	public static final int LOADER_ID = 2000;

	public static final String TAG = "AlbumLoaderHelper";

	public LoaderManager loaderManager;

	public AlbumCallback callback;

	public Activity activity;

	public AlbumLoaderHelper(FragmentActivity activity, AlbumCallback callback) {
		this.callback = callback;
		this.activity = activity;
		this.loaderManager = LoaderManager.getInstance(activity);
	}

	/**
	 * Uses the fragment's LoaderManager; activity comes from getActivity, which is null if the
	 * fragment is not attached.
	 */
	public AlbumLoaderHelper(Fragment fragment, AlbumCallback callback) {
		this.callback = callback;
		this.activity = fragment.getActivity();
		this.loaderManager = LoaderManager.getInstance(fragment);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		MLog.infoTagged(TAG, "onCreateLoader: id:%d", id);
		return AlbumCursorLoader.create(activity);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (LOADER_ID != loader.getId()) {
			return;
		}
		List<AlbumInfo> albums = new ArrayList<>();
		try {
			if (cursor != null) {
				// The first row of each bucket supplies the name, path and id; later rows only
				// raise the count, e.g. 3 rows in one bucket give one entry with count 3.
				HashMap<String, AlbumInfo> hashMap = new HashMap<>();

				// Rewinds first, because a redelivered cursor may already be moved past its start.
				cursor.moveToPosition(-1);
				while (cursor.moveToNext()) {
					String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
					if (hashMap.containsKey(bucketId)) {
						AlbumInfo photoInfo = hashMap.get(bucketId);
						photoInfo.count++;
						continue;
					}

					String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					String image = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
					AlbumInfo albumInfo = new AlbumInfo();
					albumInfo.folder = folder;
					albumInfo.count = 1;
					albumInfo.image = image;
					albumInfo.bucketId = bucketId;
					albumInfo.imageId = imageId;
					hashMap.put(bucketId, albumInfo);
				}
				// HashMap order is arbitrary, so the sort below sets the final order.
				albums.addAll(hashMap.values());
			}
			sortAlbums(albums);
		} catch (Throwable throwable) {
			// If the row loop fails the list is still empty; if sorting fails it holds the
			// unsorted albums. The callback is still called either way.
			MLog.errorWithThrowableTag(TAG, "onLoadFinished: exception:", throwable);
		}
		MLog.infoTagged(TAG, "onLoadFinished: data size:%d", albums.size());
		// Also reached with a null cursor, which delivers an empty list.
		if (callback != null) {
			callback.onAlbumsLoaded(albums);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		MLog.info(TAG, "onLoaderReset");
	}

	public void startLoad() {
		boolean activityValid = ActivityCheckUtils.isActivityValid(activity);
		MLog.infoTagged(TAG, "startLoad: activityValid:%b", activityValid);
		if (!activityValid) {
			return;
		}
		PhotoPermissionUtil.requestPhotoPermission(activity, new PhotoPermissionUtil.PermissionCallback() {
			@Override
			public void onResult(boolean granted) {
				// initLoader reuses an existing loader with this id and can redeliver its last
				// cursor instead of querying again.
				loaderManager.initLoader(LOADER_ID, null, AlbumLoaderHelper.this);
			}
		});
	}

	/**
	 * Puts Camera/相机 first, then DCIM, then Screenshots/截屏, then the rest in locale order by
	 * trimmed lower-case name.
	 */
	private void sortAlbums(List<AlbumInfo> albums){
		Collections.sort(albums, new Comparator<AlbumInfo>() {
			@Override
			public int compare(AlbumInfo o1, AlbumInfo o2) {
				boolean camera1 = o1.folder.trim().equalsIgnoreCase("Camera") || o1.folder.trim().equals("相机");
				boolean camera2 = o2.folder.trim().equalsIgnoreCase("Camera") || o2.folder.trim().equals("相机");
				if (camera1 != camera2) {
					// Example: Camera against DCIM gives camera1 true and camera2 false, so -1
					// puts Camera first.
					return camera1 ? -1 : 1;
				}
				boolean dcim1 = o1.folder.trim().equalsIgnoreCase("DCIM");
				boolean dcim2 = o2.folder.trim().equalsIgnoreCase("DCIM");
				if (dcim1 != dcim2) {
					return dcim1 ? -1 : 1;
				}
				boolean shots1 = o1.folder.trim().equalsIgnoreCase("Screenshots") || o1.folder.trim().equals("截屏");
				boolean shots2 = o2.folder.trim().equalsIgnoreCase("Screenshots") || o2.folder.trim().equals("截屏");
				if (shots1 != shots2) {
					return shots1 ? -1 : 1;
				}
				// The collator uses the default locale, so the remaining names follow that
				// locale's order rather than raw char codes.
				Collator instance = Collator.getInstance();
				return instance.getCollationKey(o1.folder.trim().toLowerCase()).compareTo(instance.getCollationKey(o2.folder.trim().toLowerCase()));
			}
		});
	}

}
