package com.yy.mobile.newphotopick.internal.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * File paths of picked images: a file uri gives its own path, a content uri the media store's
 * data column.
 */
object PathUtils {

    /** Null when the path cannot be found. */
    fun getPathFromUri(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) return null
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
            }
        }
        return null
    }

    /** The uri itself, as text, when no file path can be found. */
    fun getPath(context: Context, uri: Uri): String = getPathFromUri(context, uri) ?: uri.toString()
}
