/*
 * Queries the media store off the main thread for one album's images, reading each image's id,
 * mime type and size, sorted by date taken. The list is cached in the loader, so a restarted
 * loader hands it back without querying again. The all album drops the bucket filter.
 */
package com.yy.mobile.newphotopick.internal.loader

import android.content.Context
import android.provider.BaseColumns
import android.provider.MediaStore
import androidx.loader.content.AsyncTaskLoader
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.MediaItem

/**
 * Loads the images of one album (every image for the "all" album), newest first.
 */
class ImageLoader(context: Context, private val album: Album) : AsyncTaskLoader<ArrayList<MediaItem>>(context) {

    private var result: ArrayList<MediaItem>? = null

    override fun onStartLoading() {
        result?.let { deliverResult(it) }
        // Queries only when nothing is cached or the content has changed since; otherwise the
        // cached list just delivered stands.
        if (result == null || takeContentChanged()) forceLoad()
    }

    override fun loadInBackground(): ArrayList<MediaItem> {
        val projection = arrayOf(
            BaseColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE
        )
        val selection = if (album.isAll) null else MediaStore.Images.Media.BUCKET_ID + "=?"
        // The album id is bound to the "=?" placeholder rather than joined into the selection
        // text.
        val args = if (album.isAll) null else arrayOf(album.id)
        val items = ArrayList<MediaItem>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args,
            MediaStore.Images.Media.DATE_TAKEN + " DESC"
        )?.use {
            while (it.moveToNext()) {
                items.add(
                    MediaItem(
                        it.getLong(it.getColumnIndexOrThrow(BaseColumns._ID)),
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)), 0L
                    )
                )
            }
        }
        return items
    }

    override fun deliverResult(data: ArrayList<MediaItem>?) {
        result = data
        // The list is cached even while stopped, so the next onStartLoading can deliver it.
        if (isStarted) super.deliverResult(data)
    }

    override fun onReset() {
        super.onReset()
        // Cancels any running query and drops the cache, so the next start queries again.
        cancelLoad()
        result = null
    }
}
