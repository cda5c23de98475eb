/*
 * Works out the size at which to show an image in preview. getPreviewSize reads the image's pixel
 * bounds through the content resolver without decoding pixels, and swaps width and height when
 * EXIF says the image is turned a quarter turn. It then scales the result to fit the activity's
 * display while keeping the aspect ratio. getFilePath turns a content uri into a file path so EXIF
 * can be read from a file.
 */
package com.yy.mobile.newphotopick.internal.utils

import android.app.Activity
import android.content.ContentResolver
import android.database.Cursor
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.DisplayMetrics

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

object PhotoMetadataUtils {
    const val SCHEME_CONTENT = "content"
    const val DEFAULT_SIZE = 1600

    private fun getFilePath(resolver: ContentResolver, uri: Uri?): String? {
        if (uri == null) return null
        // Uris that are not content uris use their own path directly; content uris are looked up
        // in the MediaStore DATA column, giving null when the query returns no row.
        return (if (SCHEME_CONTENT != uri.scheme) uri else null)?.path ?: run {
            var filePath: String? = null
            var cursor: Cursor? = null
            try {
                cursor = resolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    filePath = cursor.getString(columnIndex)
                }
            } finally {
                cursor?.close()
            }
            filePath
        }
    }

    // True when the EXIF orientation is rotated by 90 or 270 degrees.
    private fun isRotated(resolver: ContentResolver, uri: Uri?): Boolean {
        try {
            val exif = ExifInterfaceCompat.create(getFilePath(resolver, uri))
            // A missing orientation tag yields -1, which counts as not rotated, and an IOException
            // while reading EXIF also ends in false.
            val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
            return orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270
        } catch (e: IOException) {
        }
        return false
    }

    fun getPreviewSize(uri: Uri?, activity: Activity): Pair<Int, Int> {
        val resolver = activity.contentResolver
        val size = getImageSize(resolver, uri)
        var w = size.first
        var h = size.second
        // A 90 or 270 degree turn means the stored bounds are sideways, so a stored 400x500 image
        // is treated as 500x400.
        if (!isRotated(resolver, uri)) {
            w = size.first
            h = size.second
        } else {
            w = size.second
            h = size.first
        }

        // Height is 0 when the bounds could not be read, for example with a null uri or a missing
        // file, and that returns a 1600x1600 square.
        if (h == 0) {
            return Pair(DEFAULT_SIZE, DEFAULT_SIZE)
        }

        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        val dmW: Int = dm.widthPixels
        val dmH: Int = dm.heightPixels

        // One factor scales both sides, so the image fits the screen and keeps its aspect ratio.
        // For example, a 1080x1920 screen and a 500x400 image give (1080, 864).
        return if (dmW.toFloat() / w > dmH.toFloat() / h) {
            // The screen is relatively wider than the image, so height fills it: a 1080x1920
            // screen and a 400x1000 image give 2.7 > 1.92 and then (768, 1920).
            Pair((w * dmH.toFloat() / h).toInt(), dmH)
        } else {
            Pair(dmW, (h * dmW.toFloat() / w).toInt())
        }
    }


    private fun getImageSize(resolver: ContentResolver, uri: Uri?): Pair<Int, Int> {
        if (uri == null) return Pair(0, 0)

        var stream: InputStream? = null
        try {
            val options = BitmapFactory.Options()
            // With this flag, decodeStream allocates no bitmap and only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true
            stream = resolver.openInputStream(uri)
            BitmapFactory.decodeStream(stream, null, options)
            return Pair(options.outWidth, options.outHeight)
        } catch (e: FileNotFoundException) {
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached only after a FileNotFoundException; the finally block has already closed any
        // opened stream.
        return Pair(0, 0)
    }

}
