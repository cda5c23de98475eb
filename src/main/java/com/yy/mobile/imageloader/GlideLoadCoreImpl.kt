/*
 * Implements IGlideLoadCore on top of Glide, starting every request from the application context
 * in BasicConfig. Requests therefore follow the application lifecycle rather than that of a single
 * screen. The methods differ only in the options and hooks they add. These are placeholder and
 * error resources, a listener that stores a loaded avatar in a soft-referenced cache keyed by
 * anchor uid, and a custom target that shows extra views on success and reports failure through a
 * callback.
 */
package com.yy.mobile.imageloader

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.IGlideLoadCore
import com.yy.mobile.util.log.MLog

import java.lang.ref.SoftReference

/**
 * Log tag used by the avatar listener and by the close-callback target.
 */
private const val TAG = "GlideLoadCoreImpl"

/**
 * @Description Glide图片加载实现类
 */
class GlideLoadCoreImpl : IGlideLoadCore {
    override fun load2(imageView: ImageView, imageUrl: String) {
        Glide.with(BasicConfig.getInstance().appContext).load(imageUrl).into(imageView)
    }

    /**
     * One resource id serves both as the placeholder while loading and as the image shown on
     * failure.
     */
    override fun loadWithPlaceholder(imageView: ImageView, imageUrl: String, err: Int) {
        Glide.with(BasicConfig.getInstance().appContext)
            .asDrawable()
            .load(imageUrl)
            .apply(RequestOptions().placeholder(err).error(err))
            .into(imageView)
    }

    override fun loadWithPlaceholderAndError(imageView: ImageView, imageUrl: String, holder: Int, err: Int) {
        Glide.with(BasicConfig.getInstance().appContext)
            .asDrawable()
            .load(imageUrl)
            .apply(RequestOptions().placeholder(holder).error(err))
            .into(imageView)
    }

    override fun loadWithAvatarCache(imageView: ImageView, imageUrl: String, err: Int, anchorUid: Long) {
        val requestOptions = RequestOptions()
        requestOptions.placeholder(err)
        requestOptions.error(err)
        Glide.with(BasicConfig.getInstance().appContext)
            .load(imageUrl)
            .apply(requestOptions)
            .listener(object : RequestListener<Drawable?> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A uid of 0 or below cannot key the cache, so only an error is logged. A null
                    // resource is skipped without a log.
                    if (anchorUid <= 0) {
                        MLog.error(TAG, "download anchor avatar success butwe can not get anchor uid")
                    } else if (resource != null) {
                        // The drawable is wrapped in a SoftReference so it can be reclaimed under
                        // memory pressure. If the service is not available, the put is skipped.
                        DartsApi.getDartsNullable(IFakeService::class.java)
                            ?.getCacheAvatarDrawables()
                            ?.put(anchorUid, SoftReference(resource))
                    }
                    // Returning false does not consume the event, so Glide goes on to set the
                    // drawable into imageView.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The failure is not consumed either, so Glide still shows the error resource
                    // set above.
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * No placeholder or error resource is set, and decoding prefers ARGB_8888. On failure the
     * target logs a warning and calls closeCallBack(true). On success the callback is never
     * called.
     */
    override fun loadWithCloseCallback(imageView: ImageView, imageBtn:ImageView, imageUrl: String, closeCallBack: (Boolean) -> Unit) {
        Glide.with(BasicConfig.getInstance().appContext)
            .load(imageUrl)
            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
            .into(object : DrawableImageViewTarget(imageView) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    MLog.warn(TAG, "load image fail, dismiss!")
                    closeCallBack(true)
                }

                // Both views become visible only for a non-null resource. A null resource empties
                // the image but leaves visibility as it was.
                override fun setResource(resource: Drawable?) {
                    if (resource != null) imageView.visibility = View.VISIBLE
                    imageView.setImageDrawable(resource)
                    if (resource != null) imageBtn.visibility = View.VISIBLE
                }
            })
    }
}
