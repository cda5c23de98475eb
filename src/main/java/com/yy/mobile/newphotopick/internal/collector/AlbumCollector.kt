/*
 * Loads the album cursor through LoaderManager and hands it to a callback built from two optional
 * lambdas. Callers bind an activity, set the callback, and then call loadAlbums. release destroys
 * the loader and drops the callback. A flag lets only the first finished load after each loader
 * creation reach the callback. Every callback is skipped once the context has been collected.
 */
package com.yy.mobile.newphotopick.internal.collector

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.yy.mobile.newphotopick.internal.loader.AlbumLoader
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference

/**
 * 相册加载回调
 */
class AlbumCollector : LoaderManager.LoaderCallbacks<Cursor> {

    companion object {
        const val TAG = "AlbumCollector"
        const val ALBUM_LOADER_ID = 1
    }

    private var contextRef: WeakReference<Context>? = null
    private var loaderManager: LoaderManager? = null
    private var callback : AlbumCallback? = null
    /**
     * Reset in onCreateLoader and set on the first delivery, so later results from the same loader
     * are ignored.
     */
    private var resultDelivered = false

    //绑定context，loader管理器
    fun bind(activity: FragmentActivity) {
        contextRef = WeakReference(activity)
        loaderManager = LoaderManager.getInstance(activity)
    }

    //解绑数据源
    fun release() {
        loaderManager?.destroyLoader(ALBUM_LOADER_ID)
        callback = null
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Throws if bind was never called or if the activity has been collected.
        val context = contextRef?.get() ?: throw IllegalArgumentException("AlbumCollector context must not be null")
        resultDelivered = false
        return AlbumLoader.newInstance(context)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        contextRef?.get() ?: return
        if (resultDelivered) {
            return
        }
        resultDelivered = true
        callback?.onAlbumsLoaded(data)
    }

    //设置回调
    fun setOnAlbumCallback(albumsCallback:((cursor: Cursor?) -> Unit) ?= null,
                           resetCallback:(() -> Unit) ?= null) {
        callback = object : AlbumCallback{
            override fun onAlbumsLoaded(cursor: Cursor?) {
                albumsCallback?.invoke(cursor)
            }

            override fun onReset() {
                resetCallback?.invoke()
            }
        }
    }

    //加载相册
    fun loadAlbums() {
        MLog.info(TAG, "loadAlbums LOADER_ID = $ALBUM_LOADER_ID")
        // Before bind, loaderManager is null and nothing loads. initLoader reuses an existing
        // loader with this id, and the already-set flag then blocks its redelivered data.
        loaderManager?.initLoader(ALBUM_LOADER_ID, null, this)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        contextRef?.get() ?: return
        callback?.onReset()
    }

    interface AlbumCallback {

        fun onAlbumsLoaded(cursor : Cursor?)

        fun onReset()
    }
}
