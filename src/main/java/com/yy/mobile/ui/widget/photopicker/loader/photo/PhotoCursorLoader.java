/*
 * Builds CursorLoaders over the external images content URI, either for all photos or for one
 * bucket, with a fixed projection and DATE_MODIFIED order.
 */
package com.yy.mobile.ui.widget.photopicker.loader.photo;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.yy.mobile.util.FP;

public class PhotoCursorLoader extends CursorLoader {

    /**
     * PhotoLoaderHelper reads only DATA and _ID from these columns.
     */
    public static final String[] PROJECTION = new String[] {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION
    };

    public PhotoCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public static PhotoCursorLoader newAllPhotosLoader(Context context) {
        // No ASC or DESC is given, so SQL sorts ascending, oldest first, and PhotoLoaderHelper
        // then reverses the list.
        return new PhotoCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED);
    }

    public static PhotoCursorLoader newBucketPhotosLoader(Context context, String bucketId) {
        // A null or empty bucket id falls back to the unfiltered query.
        if (FP.isNullOrEmpty(bucketId)) {
            return newAllPhotosLoader(context);
        }

        // The bucket id is bound through selectionArgs, not concatenated into the selection.
        String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] selectionArgs = new String[]{bucketId};
        return new PhotoCursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
    }
}
