/*
 * Builds the album list from one media-store query of all images, newest taken first, grouping the
 * rows by bucket on the loader's background thread. The result merges a made-up "all" row, which
 * holds the total count and the newest image as its cover, with one row per bucket in the order
 * each bucket's newest image appears.
 */
package com.yy.mobile.newphotopick.internal.loader

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import com.yy.mobile.newphotopick.internal.entity.Album

/**
 * Loads the device's image albums (media-store buckets) as a cursor of rows that
 * Album.CREATOR.valueOf reads: _id, bucket id, bucket name, cover uri and image count. The first
 * row is the "all images" album.
 */
class AlbumLoader private constructor(context: Context) : CursorLoader(
    context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
    MediaStore.Images.Media.DATE_TAKEN + " DESC"
) {

    companion object {
        private val COLUMNS = arrayOf(
            BaseColumns._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            Album.COLUMN_URI, Album.COLUMN_COUNT
        )
        /**
         * Only these three columns are queried; the cover uri and the count of COLUMNS are worked
         * out in loadInBackground.
         */
        private val PROJECTION = arrayOf(
            BaseColumns._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        @JvmStatic
        fun newInstance(context: Context): CursorLoader = AlbumLoader(context)
    }

    override fun loadInBackground(): Cursor? {
        val images = super.loadInBackground()
        val albums = MatrixCursor(COLUMNS)
        val counts = LinkedHashMap<String, Long>()
        val firsts = LinkedHashMap<String, Array<Any?>>()
        var total = 0L
        var allCover: String? = null
        // use closes the query cursor when done; a null cursor leaves just the all row, with count
        // 0 and a null cover.
        images?.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(BaseColumns._ID))
                // An image without a bucket id is skipped before it is counted, so it is in no
                // album and not in the all total.
                val bucketId = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)) ?: continue
                val name = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(id.toString()).build().toString()
                // Rows come newest first, so the first uri seen is the newest image.
                if (allCover == null) allCover = uri
                total++
                counts[bucketId] = (counts[bucketId] ?: 0L) + 1
                // Only a bucket's first, newest row is kept as its cover row, and LinkedHashMap
                // keeps buckets in the order first seen.
                if (!firsts.containsKey(bucketId)) firsts[bucketId] = arrayOf(id, bucketId, name, uri)
            }
        }
        val all = MatrixCursor(COLUMNS)
        all.addRow(arrayOf<Any?>(Album.ALBUM_ID_ALL, Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, allCover, total))
        // Appends the count as the fifth column: a bucket with 12 images gives [id, bucketId,
        // name, uri, 12].
        firsts.forEach { (bucketId, row) -> albums.addRow(row + counts[bucketId]) }
        return MergeCursor(arrayOf<Cursor>(all, albums))
    }
}
