/*
 * Saves an image file into the shared MediaStore image collection, then asks the media scanner to
 * rescan the file behind the new entry. insertImage hands the path to MediaStore, turns the
 * returned content URI back into a filesystem path through getRealPathFromUri, and broadcasts that
 * path. Any throwable along the way is logged and reported as false; otherwise the result is true.
 */
package com.yy.mobile.util.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.yy.mobile.util.log.MLog
import java.io.File

/**
 * Wrapper of MediaStore.
 */
class MediaStoreUtils {
    companion object {
        const val TAG = "MediaStoreUtils"

        /**
         * Convert Android System Uri to local Path.
         */
        @JvmStatic
        private fun getRealPathFromUri(uri: Uri, context: Context): String {
            // Only the DATA column is requested, whose value is the on-disk file path of the row.
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = context.contentResolver.query(uri, proj, null, null, null)
            //valid uri will cause it not null. And otherwise, null is returned.
            return if (null != cursor) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                // Only the first row is read; also runs close after getString, so the path is
                // taken before the cursor shuts.
                cursor.getString(column_index).also { cursor.close() }
            } else {
                // A null cursor gives an empty string instead of throwing, so insertImage still
                // goes on to broadcast.
                MLog.warn(TAG, "getRealPathFromUri find cursor null!")
                ""
            }
        }

        /**
         * Insert image into MediaStore library.
         */
        @JvmStatic
        fun insertImage(context: Context, imagePath: String?, imageName: String?, description: String?): Boolean {
            try {
                var cr = context.contentResolver
                MLog.info(TAG, "insertImage imagePath:$imagePath imageName:$imageName")
                // The returned string is the content URI of the new row; any failure from here on
                // lands in the catch below.
                var contentImage = MediaStore.Images.Media.insertImage(cr, imagePath, imageName, description)

                val uriForPath = Uri.parse(contentImage)
                val realPath = getRealPathFromUri(uriForPath, context)
                val fileImage = File(realPath);
                MLog.info(TAG, "insertImage contentImage:$contentImage fileImage：$fileImage");
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(fileImage)
                // The scan request lets gallery apps pick up the file.
                context.sendBroadcast(intent)
            } catch (throwable: Throwable) {
                MLog.errorWithThrowable(TAG, throwable)
                return false;
            }
            return true
        }
    }

}
