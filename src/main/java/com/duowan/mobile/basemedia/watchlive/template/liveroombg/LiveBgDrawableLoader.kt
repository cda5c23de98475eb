/*
 * Loads blurred live-room backgrounds through Glide and keeps the last preloaded drawable and its
 * url, so a later screen can reuse them as a placeholder. preloadDrawable and loadRootDrawable
 * both paint currentDrawable first and then start a Glide load at one fifth of screen size with a
 * center-crop blur. The preload path stores its result through setDrawableAndUrl, while the root
 * path only passes the result to its callback. Each path keeps one target and clears the old one
 * before starting another, and onDestroy clears both and falls back to the default.
 * loadAreaBackground is separate: it crops or scales a header image to the screen width.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.duowan.mobile.basemedia.watchlive.newslide.preload.abtest.PreloadAbTest
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.IGlideWrapperCore
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.yy.union.builtin.R

import jp.wasabeef.glide.transformations.CenterCropBlurTransformation

import tv.athena.util.common.ScreenUtils

class LiveBgDrawableLoader(context: Context) {

    private val tag = "LiveBgDrawableLoader"

    /** 默认背景图片资源 */
    private var defaultDrawable: Drawable? = null

    /**
     * The placeholder painted before any load finishes. It starts as the default, is changed by
     * setDrawableAndUrl (non-null drawables only) or setDrawable, and goes back to the default
     * when a preload asks for a different url.
     */
    private var currentDrawable: Drawable? = null
    /**
     * The url that currentDrawable came from, or empty for the default. preloadDrawable compares
     * against it to decide whether currentDrawable can be reused.
     */
    private var currentUrl: String = ""



    /**
     * Read once in init. One fifth of each, using integer division, is the decode size for both
     * the request options and the targets.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * pendingTarget belongs to the url load of loadRootDrawable and preloadTarget to
     * preloadDrawable. Each is cleared before it is replaced, so only the newest request of each
     * kind can deliver.
     */
    private var pendingTarget: SimpleTarget<Drawable>? = null
    private var preloadTarget: SimpleTarget<Drawable>? = null

    init {
        defaultDrawable = DrawableUtil.getDrawable(R.drawable.live_room_loading_new_bg)
        // Until the first successful preload, the loading background is the placeholder.
        currentDrawable = defaultDrawable
        currentUrl = ""
        screenWidth = ResolutionUtils.getScreenWidth(context)
        screenHeight = ResolutionUtils.getScreenHeight(context)
        defaultDrawable = DrawableUtil.getDrawable(R.drawable.live_room_loading_new_bg)
        MLog.info(tag, "constructor defaultDrawable=${defaultDrawable?.hashCode()}")
    }

    /**
     * A null drawable keeps the old currentDrawable, but currentUrl is still overwritten. A null
     * url is stored as an empty string.
     */
    private fun setDrawableAndUrl(drawable: Drawable?, url: String?) {
        if (drawable != null) {
            currentDrawable = drawable
        }
        currentUrl = url ?: ""
        // Only when the preload experiment is on is the drawable also handed to the
        // ILiveBackgroundApi core with its url. A null core skips this.
        if (Kinds.of(PreloadAbTest::class.java).isPreloadEnabled()) {
            drawable?.let { it1 ->
                CoreFactory.getCore(ILiveBackgroundApi::class.java)?.setBackgroundDrawable(
                    it1,
                    url
                )
            }
        }


    }

    fun onDestroy() {
        MLog.info(tag, "onDestroy")
        // Because this goes through setDrawableAndUrl, the default is also pushed to the core when
        // the experiment is on.
        setDrawableAndUrl(defaultDrawable, "")
        // The targets from loadDrawableInner and preloadDrawable are held here; clearing them
        // cancels those loads so their callbacks do not run after destroy.
        pendingTarget?.let {
            Glide.with(BasicConfig.getInstance().getAppContext()).clear(it)
        }
        preloadTarget?.let {
            Glide.with(BasicConfig.getInstance().getAppContext()).clear(it)
        }
    }

    private fun buildRequestOptions(): RequestOptions {
        // For example, a 1080x1920 screen gives a 216x384 decode, since 1080*1/5 = 216. The blur
        // then runs on that small image with radius 20, sampling 2 and the overlay color.
        return RequestOptions().override(screenWidth * 1 / 5, screenHeight * 1 / 5).centerCrop()
            .transform(
                CenterCropBlurTransformation(
                    20,
                    2,
                    Color.parseColor("#B3000000")
                )
            )
    }

    /**
     * 优先使用配置的背景Drawable, 否则按url加载
     */

    fun loadRootDrawable(
        view: View,
        info: ILiveBackgroundApi.ConfigInfo?,
        resultCallback: (drawable: Drawable, url: String) -> Unit
    ) {
        MLog.info(
            tag,
            "loadRootDrawable---- url=${info?.backgroundUrl} drawable=${info?.backgroundDrawable?.hashCode()}"
        )
        // A configured drawable wins: it is set directly, no Glide request starts and
        // resultCallback is never called.
        if (info?.backgroundDrawable != null) {
            MLog.info(tag, "config Background Drawable Res")
            val finalRootBgDrawable = info.backgroundDrawable
            view.setBackgroundDrawable(finalRootBgDrawable)

        } else {
            // A null info gives a null url, which ends in the default background.
            loadDrawableForUrl(view, info?.backgroundUrl, resultCallback)
        }
    }

    /**
     * 预加载drawable, 加载成功后会把最新的背景图展示给直播间, 否则用默认背景
     */
    fun preloadDrawable(view: View?, url: String?) {
        MLog.info(
            tag,
            "preloadDrawable target=${view?.hashCode()} url=$url"
        )

        // Clearing first keeps a late result for an older url from overwriting the newer one.
        preloadTarget?.let {
            Glide.with(BasicConfig.getInstance().getAppContext()).clear(it)
        }
        preloadTarget = null

        // TextUtils.equals treats null and "" as different. So with currentUrl "" and a null url,
        // the default is restored; with the same non-empty url, the cached drawable is shown
        // immediately.
        if (!TextUtils.equals(url, currentUrl)) {
            defaultDrawable?.apply { currentDrawable = this }
        }

        view?.background = currentDrawable
        // An empty url stops after painting the placeholder, so no request starts.
        if (TextUtils.isEmpty(url)) return

        val options = buildRequestOptions()
        val target = createTarget({
            MLog.info(tag, "Preload Drawable success")
            // Storing the drawable with its url lets the next preload for the same url reuse it
            // without waiting.
            setDrawableAndUrl(it, url)
            MLog.info(tag, "save preDrawable=${currentDrawable.hashCode()}")
            view?.background = it
        },{
            MLog.info(tag, "Preload Drawable fail")
            // On failure the cache is reset to the default with an empty url, so the next preload
            // never matches.
            setDrawableAndUrl(defaultDrawable, "")
            view?.background = defaultDrawable
        })
        preloadTarget = target
        Glide.with(BasicConfig.getInstance().getAppContext())
            .asDrawable()
            .load(url)
            .apply(options)
            .into(target)
    }

    /**
     * 设置被PreLoad的Drawable
     */
    fun setDrawable(drawable: Drawable, url: String?) {
        // Assigns directly and skips setDrawableAndUrl, so nothing is pushed to the background
        // core here.
        currentDrawable = drawable
        currentUrl = url ?: ""
    }

    /**
     * 头部栏背景
     */
    fun loadAreaBackground(view: ImageView, url: String?) {
        MLog.info(tag, "loadAreaBackground url=$url")
        // With no url the header image is blanked and hidden, and no request starts.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.bg_transparent)
            view.visibility = View.GONE
            return
        }
        val target =
            CoreFactory.getCore(IGlideWrapperCore::class.java)
                .createTarget({
                    view.setImageResource(R.drawable.bg_transparent)
                    view.visibility = View.GONE
                }, { resource, _ ->
                    resource?.let {
                        // If the conversion or fitToScreen returns null, the old image stays but
                        // the view is still made visible.
                        val bitmap = drawableToBitmap(it)
                        bitmap?.apply { fitToScreen(this)?.let { it2 -> view.setImageBitmap(it2) } }
                        view.visibility = View.VISIBLE
                    }?: run {
                        view.setImageResource(R.drawable.bg_transparent)
                        view.visibility = View.GONE
                    }
                })
        Glide.with(BasicConfig.getInstance().getAppContext())
            .load(url)
            .into(target)
    }

    /**
     * 按url加载背景drawable, url为空时使用默认背景
     */

    private fun loadDrawableForUrl(
        view: View,
        url: String?,
        callback: (Drawable, String) -> Unit
    ) {
        MLog.info(tag, "loadDrawableForUrl placeHolderDrawable=${currentDrawable.hashCode()} url=$url")

        // The placeholder goes up first. The url result is never set on the view here; only the
        // callback receives it.
        view.background = currentDrawable

        if (!FP.empty(url)) {
            MLog.info(tag, "config Background url")
            // url is non-empty at this point, which is what the !! relies on.
            loadDrawableInner(url!!) {
                callback.invoke(it, url)
            }
        } else {
            MLog.info(tag, "config Background default")
            view.background = defaultDrawable
        }
    }

    private fun loadDrawableInner(url: String, callback: (Drawable) -> Unit) {
        // Clearing the previous target stops an older root load from invoking its callback.
        pendingTarget?.apply {
            Glide.with(BasicConfig.getInstance().getAppContext()).clear(this)
        }
        val options = buildRequestOptions()
        pendingTarget = createTarget({
            MLog.info(tag, "load Drawable success")
            callback(it)
        }, {
            MLog.info(tag, "load Drawable fail")
            // On failure the caller still gets a drawable, the default. If defaultDrawable is
            // null, the callback is not invoked at all.
            defaultDrawable?.apply {
                MLog.info(tag, "load Drawable fail invoke")
                callback(this)
            }
        })
       pendingTarget?. let{
            Glide.with(BasicConfig.getInstance().getAppContext())
                .asDrawable()
                .load(url)
                .apply(options)
                .into(it)
        }
    }

    /**
     * The target size matches the override in buildRequestOptions. A null callback means that
     * event is silently ignored.
     */
    private fun createTarget(
        onSuccess: ((Drawable) -> Unit)?,
        onFailure: (() -> Unit)?
    ): SimpleTarget<Drawable> {
        return object :
            SimpleTarget<Drawable>(screenWidth * 1 / 5, screenHeight * 1 / 5) {

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                onFailure?.invoke()
            }

            override fun onResourceReady(
                drawable: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The transition is ignored, and the drawable is passed on as delivered.
                onSuccess?.invoke(drawable)
            }
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap, not a copy. A ColorDrawable is drawn into a 2x2
     * bitmap. Any other drawable uses its intrinsic size, and a non-positive size makes
     * createBitmap throw, which is caught and returns null.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            try {
                var bitmap: Bitmap = if (drawable is ColorDrawable) {
                    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    private fun fitToScreen(bitmap: Bitmap): Bitmap? {
        val screenW = ScreenUtils.getScreenWidth()
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        var newBmp: Bitmap? = null
        try {
            // A wider bitmap is cropped around its center at full height. For example, 1440 wide
            // on a 1080 screen starts at x = 180 and keeps 1080 pixels.
            if (bitmapWidth > screenW) {
                newBmp = Bitmap.createBitmap(
                    bitmap,
                    (bitmapWidth - screenW) / 2,
                    0,
                    screenW,
                    bitmapHeight,
                    null,
                    false
                )
            } else {
                //如果原图宽度不大于屏幕宽度,执行缩放操作
                //目标宽度是屏幕宽度,宽度缩放比例就是 目标宽度/当前宽度
                val matrix = Matrix()
                // A bitmap no wider than the screen is scaled uniformly. For example, 720 wide on
                // a 1080 screen gives 1.5, so the height grows by 1.5 as well.
                val scal = (screenW * 1.0f) / bitmapWidth
                matrix.postScale(scal, scal)
                newBmp =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
            }
        } catch (e: Throwable) {
            // Any failure leaves newBmp null, which the caller treats as nothing to show.
            e.printStackTrace()
        }
        return newBmp
    }
}
