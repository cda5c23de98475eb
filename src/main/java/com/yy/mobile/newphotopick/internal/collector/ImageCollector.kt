/*
 * Loads the media items of one album through LoaderManager and passes them to the callback given
 * in attach. loadImages packs the album into a Bundle under TARGET_ALBUM_KEY, and onCreateLoader
 * unpacks it to build an ImageLoader. onLoadFinished forwards the list, turning null into an empty
 * list. Callbacks are skipped after the context has been collected, and destroy removes the
 * loader.
 */
package com.yy.mobile.newphotopick.internal.collector

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.internal.loader.ImageLoader
import java.lang.ref.WeakReference

class ImageCollector : LoaderManager.LoaderCallbacks<ArrayList<MediaItem>> {

    companion object {
        const val TAG = "ImageCollector"
        const val TARGET_ALBUM_KEY = "target_album"
        const val IMAGE_LOADER_ID = 2
    }

    private var contextRef: WeakReference<Context>? = null
    private var loaderManager: LoaderManager? = null
    private var callback: ImageLoadCallback? = null

    /**
     * Must run before loadImages, otherwise loaderManager is null and loading is skipped.
     */
    fun attach(context: FragmentActivity, callback: ImageLoadCallback) {
        contextRef = WeakReference(context)
        loaderManager = LoaderManager.getInstance(context)
        this.callback = callback
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ArrayList<MediaItem>> {
        Log.i(TAG, "onCreateLoader id = $id")
        val context = contextRef?.get() ?: throw IllegalArgumentException("AlbumCollector context must not be null")
        // Throws when args lack the album; only loadImages supplies it.
        var targetAlbum = args?.getParcelable<Album>(TARGET_ALBUM_KEY) ?: throw IllegalArgumentException("AlbumCollector album must not be null")
        return ImageLoader(context, targetAlbum)
    }

    override fun onLoadFinished(loader: Loader<ArrayList<MediaItem>>, data: ArrayList<MediaItem>?) {
        contextRef?.get() ?: return
        callback?.onImagesLoaded(data ?: arrayListOf())
    }

    fun destroy() {
        loaderManager?.destroyLoader(IMAGE_LOADER_ID)
    }

    fun loadImages(target : Album) {
        val bundle = Bundle()
        bundle.putParcelable(TARGET_ALBUM_KEY, target)
        // initLoader keeps an existing loader with this id and reads args only on creation, so
        // switching albums needs destroy first or the old album's loader stays in use.
        loaderManager?.initLoader(IMAGE_LOADER_ID, bundle, this)
    }

    override fun onLoaderReset(loader: Loader<ArrayList<MediaItem>>) {
        contextRef?.get() ?: return
        callback?.onReset()
    }

    interface ImageLoadCallback {

        fun onReset()

        fun onImagesLoaded(data: ArrayList<MediaItem>)
    }
}
