/*
 * Glide RequestListener that logs failed loads together with both URLs it was built with. On
 * success it reports the start time, the data source, both URLs and the resource's size to the
 * IImageCore service obtained through DartsApi. Both callbacks return false, so Glide still
 * continues its own failure and target handling.
 */
package com.yy.mobile.webp

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.http.interceptor.IImageCore
import com.yy.mobile.util.log.MLog

/**
 * startTime is passed unchanged to onRequestFinish; this class never measures elapsed time itself.
 */
class WebpListener<T>(private val originalUrl: String?, private val coverUrl: String?, private val startTime: Long) : RequestListener<T> {

    companion object {
        const val TAG = "WebpListener"
    }

    fun getCoverUrl(): String? {
        return coverUrl
    }

    fun getOriginalUrl(): String? {
        return originalUrl
    }

    fun getStartTime(): Long {
        return startTime
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
        MLog.errorWithThrowableTag(TAG, "originalUrl = $originalUrl, coverUrl = $coverUrl, model = $coverUrl", e)
        return false
    }

    override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // Resolution as "width*height", empty when unknown
        val resolution = runCatching {
             if (resource == null) {
                ""
            } else if (resource is Bitmap) {
                val width = resource.width
                val height = resource.height
                "$width*$height"
            } else if (resource is Drawable) {
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                "$width*$height"
            } else {
                ""
            }
        }.getOrDefault("")

        DartsApi.getDartsNullable(IImageCore::class.java).onRequestFinish(startTime, dataSource, coverUrl, originalUrl, resolution)

        return false
    }
}
