/*
 * Loads device photos through a LoaderManager and hands a filtered list to a PhotoCallback.
 * startLoad or startLoadBucket first goes through PhotoPermissionUtil, then calls initLoader with
 * a chosen id. onCreateLoader builds a PhotoCursorLoader from the bucket id in the bundle.
 * onLoadFinished turns the cursor into PhotoInfo entries, drops those isPhotoValid rejects,
 * reverses the order, stores a copy and notifies the callback. currentLoaderId decides whose
 * results are accepted.
 */
package com.yy.mobile.ui.widget.photopicker.loader.photo;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.yanzhenjie.permission.utils.BuildCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.widget.photopicker.PhotoInfo;
import com.yy.mobile.ui.widget.photopicker.loader.permission.PhotoPermissionUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String logTag = "PhotoLoaderHelper";

    /**
     * Id of the all-photos loader; bucket loaders take ids above it, counted up through
     * nextLoaderId.
     */
    public static final int INITIAL_LOADER_ID = 1000;
    public static final String BUCKET_ID_KEY = "bucketId";

    public int nextLoaderId = INITIAL_LOADER_ID;
    /**
     * Id of the loader whose results onLoadFinished accepts. It starts at 0, which no loader here
     * uses, and is set before each initLoader call.
     */
    public int currentLoaderId = 0;
    /**
     * Maps each bucket id to its loader id, so a repeated bucket reuses its loader and initLoader
     * can redeliver that loader's data instead of querying again.
     */
    public Map<String, Integer> bucketLoaderIds = new HashMap<>();
    /**
     * Replaced, not cleared, on each accepted load; empty until then.
     */
    public List<PhotoInfo> photoInfos = new ArrayList<>();

    public LoaderManager loaderManager;
    public PhotoCallback photoCallback;
    public Activity activity;

    public PhotoLoaderHelper(FragmentActivity activity, PhotoCallback callback) {
        this.photoCallback = callback;
        this.activity = activity;
        loaderManager = LoaderManager.getInstance(activity);
    }

    public PhotoLoaderHelper(Fragment fragment, PhotoCallback callback) {
        this.photoCallback = callback;
        activity = fragment.getActivity();
        loaderManager = LoaderManager.getInstance(fragment);
    }

    public List<PhotoInfo> getPhotoInfos() {
        return photoInfos;
    }

    public void startLoad() {
        boolean activityValid = ActivityCheckUtils.isActivityValid(activity);
        MLog.infoTagged(logTag, "startLoad: activityValid:%b", activityValid);
        if (!activityValid) {
            return;
        }
        // The granted flag is not read; the all-photos loader is initialized for either result.
        PhotoPermissionUtil.requestPhotoPermission(activity, new PhotoPermissionUtil.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                // initialize all photos
                currentLoaderId = INITIAL_LOADER_ID;
                (loaderManager).initLoader(INITIAL_LOADER_ID, null, PhotoLoaderHelper.this);
            }
        });
    }

    public void startLoadBucket(final String bucketId) {
        boolean activityValid = ActivityCheckUtils.isActivityValid(activity);
        MLog.infoTagged(logTag, "startLoad with bucketId: activityValid:%b", activityValid);
        if (!activityValid) {
            return;
        }
        PhotoPermissionUtil.requestPhotoPermission(activity, new PhotoPermissionUtil.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                // initialize bucket photos
                int loaderManagerId;
                // Example: the first new bucket gets ++1000 = 1001 and the next new one 1002,
                // while a bucket seen before keeps its id. HashMap also accepts a null bucketId as
                // a key.
                Integer loaderManagerIdTemp = bucketLoaderIds.get(bucketId);
                if (loaderManagerIdTemp == null) {
                    loaderManagerId = (++nextLoaderId);
                    bucketLoaderIds.put(bucketId, loaderManagerId);
                } else {
                    loaderManagerId = loaderManagerIdTemp;
                }
                MLog.infoTagged(logTag, "startLoad: bucketId:%s, loaderManagerId:%d", bucketId, loaderManagerId);
                // This is set before initLoader so that data redelivered at once for this id
                // passes the check in onLoadFinished.
                currentLoaderId = loaderManagerId;
                Bundle params = new Bundle();
                params.putString(BUCKET_ID_KEY, bucketId);
                (loaderManager).initLoader(loaderManagerId, params, PhotoLoaderHelper.this);
            }
        });
    }

    /**
     * A non-empty bucketId in the bundle narrows the query to that bucket; a null bundle (from
     * startLoad) or an empty id gives all photos.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle params) {
        if (params != null) {
            String bucketId = params.getString(BUCKET_ID_KEY);
            if (!FP.isNullOrEmpty(bucketId)) {
                MLog.infoTagged(logTag, "onCreateLoader: bucketId:%s, id:%d", bucketId, id);
                return PhotoCursorLoader.newBucketPhotosLoader(activity, bucketId);
            }
        }
        MLog.infoTagged(logTag, "onCreateLoader: id:%d", id);
        return PhotoCursorLoader.newAllPhotosLoader(activity);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Results from any loader other than the latest requested one are dropped, so a slower
        // query for a bucket left behind does not replace the current list.
        if (currentLoaderId != loader.getId()) {
            return;
        }
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        if (cursor != null) {
            try {
                // Rewinds first because a loader can deliver the same cursor again, already moved
                // to its end by an earlier pass.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws for a missing column; the catch then ends the
                    // scan, and photos gathered so far are still delivered.
                    String imageData = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String imageId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.image = imageData;
                    // Rows failing isPhotoValid are left out of the list.
                    boolean isValid = isPhotoValid(photoInfo.image, imageId);
                    if (isValid) {
                        photoInfoList.add(photoInfo);
                    }
                }
            } catch (Throwable e) {
                MLog.errorWithThrowableTag("PhotoLoaderHelper", "onLoadFinished: exception:", e);
            }
        }

        // reverse list
        Collections.reverse(photoInfoList);
        // photoInfos gets its own copy while the callback receives photoInfoList itself. A null
        // cursor yields an empty list that still reaches the callback.
        photoInfos = new ArrayList<>(photoInfoList);
        MLog.infoTagged(logTag, "onLoadFinished: mPhotoInfoList size:%d", photoInfos.size());
        if (photoCallback != null) {
            photoCallback.onPhotosLoaded(photoInfoList);
        }
    }

    /**
     * Only logs; photoInfos keeps the last delivered list.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        MLog.infoTagged(logTag, "onLoaderReset: loader:%d", loader.getId());
    }

    /**
     * When BuildCompat.b() holds, a photo is valid if its content URI opens for reading; otherwise
     * filePathOrUri must name an existing file. Example: id 42 gives EXTERNAL_CONTENT_URI followed
     * by /42.
     */
    public static boolean isPhotoValid(String filePathOrUri, String photoId) {
        boolean photoValid = false;
        if (BuildCompat.b()) {
            // check that the image can be opened through its media content URI
            Uri photoUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + File.separator + photoId);
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = BasicConfig.getInstance().getAppContext().getContentResolver().openFileDescriptor(photoUri, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A missing item yields false, and finally still runs. Any other exception from
                // the resolver propagates to the caller.
                return photoValid;
            } finally {
                if (parcelFileDescriptor != null) {
                    try {
                        // The descriptor only probes readability, so it is closed at once.
                        parcelFileDescriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            MLog.debug("PhotoLoaderHelper", "photoUri:" + photoUri);
            photoValid = true;
        }else{
            if (YYFileUtils.fileExists(filePathOrUri)) {
                photoValid = true;
            }
        }
        return photoValid;
    }
}
