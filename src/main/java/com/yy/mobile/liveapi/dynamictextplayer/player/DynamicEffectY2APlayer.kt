/*
 * A Y2APlayer view that fills named sprite layers with styled text and images.
 * loadDynamicEffectJson converts JSON and passes it to loadDynamicEffect. That method first has
 * loadImages download any uncached images through Glide into ImageLoader's cache. Then, on the
 * main thread, it builds one span string per layer and hands it to setTextForSprite as a
 * StaticLayout. Pending downloads sit in a CompositeDisposable that each new load and destroy
 * clear, and detaching from the window calls destroy. A separate lazy map caches findViewById
 * lookups.
 */
package com.yy.mobile.liveapi.dynamictextplayer.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.liveapi.dynamictextplayer.DynamicEffectJsonConverter
import com.yy.mobile.liveapi.dynamictextplayer.span.DynamicImageSpan
import com.yy.mobile.liveapi.dynamictextplayer.span.DynamicTextSpan
import com.yy.mobile.util.log.MLog
import com.yy.y2aplayerandroid.Y2APlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Y2A 动态特效渲染器
 * 1. 通过Y2APlayer 外部 loadDynamicEffect 方法加载动态渲染内容
 */
class DynamicEffectY2APlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Y2APlayer(context, attrs, defStyleAttr) {

    private val TAG = "DynamicEffectY2APlayer"

    private var textPaint: TextPaint? = null

    private val disposables = CompositeDisposable()

    /**
     * Builds the base paint on first use and reuses it for every layer's StaticLayout after that.
     */
    private fun getDefaultTextPaint(): TextPaint {
        if (null != textPaint) return textPaint!!
        val textPaint = TextPaint()
        textPaint.textSize = 20f
        textPaint.color = Color.BLACK
        textPaint.isFakeBoldText = false
        textPaint.isAntiAlias = true
        textPaint.isFilterBitmap = true
        textPaint.style = Paint.Style.FILL_AND_STROKE
        this.textPaint = textPaint
        return this.textPaint!!
    }

    /**
     * Clearing pending downloads here means a load that is still in flight never runs its render
     * block after the view has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
    }

    /**
     * Starts one download for each image style whose URL is not cached yet, and runs block once
     * when all of them have finished. A URL that appears twice is downloaded twice.
     */
    private fun loadImages(
        dataMap: Map<String, List<Map<String, String>>>,
        block: (() -> Unit)?
    ) {
        // Cancels the previous load's download subscription, so its block, and with it the
        // caller's callback, never runs once a newer load starts.
        disposables.clear()
        val imageLoaderObservables = mutableListOf<Observable<Boolean>>()
        for (entry in dataMap) {
            for (style in entry.value) {
                val type = style["type"]
                val text = style["dataKey"]
                if (type == "image" && text?.isNotEmpty() == true) {
                    val circle = style["circle"] == "1"
                    if (ImageLoader.getCachedBitmap(text) == null) {
                        imageLoaderObservables.add(loadImage(text, circle))
                    }
                }
            }
        }
        // zip emits once every source has produced a value. Each loadImage emits exactly one
        // value, true or false, so block runs after all downloads finish, even if some of them
        // failed.
        if (imageLoaderObservables.isNotEmpty()) { // 进行图片下载
            disposables.add(
                Observable.zip(imageLoaderObservables) {
                    return@zip true
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        block?.invoke()
                    }, {
                        MLog.error(TAG, "ImageLoaderZip error:$it")
                        // The error path still runs block, so the caller's callback fires and the
                        // cached images are drawn.
                        block?.invoke()
                    })
            )
        } else {//没有图片需要下载的情况
            block?.invoke()
        }
    }

    /**
     * 加载带样式的文本
     */
    fun loadDynamicEffectJson(
        attrJson: String,
        function: (() -> Unit)?
    ) {
        // Invalid JSON turns into an empty map and takes the early return in loadDynamicEffect.
        loadDynamicEffect(DynamicEffectJsonConverter.convert(attrJson), function)
    }

    /**
     * attrs 图层名称-图层动态属性
     * function 加载回调
     */
    fun loadDynamicEffect(
        attrs: Map<String, List<Map<String, String>>>,
        function: (() -> Unit)?
    ) {
        MLog.info(TAG, "loadDynamicEffect attrJson:$attrs")
        // With nothing to render, the callback runs synchronously and no download is started.
        if (attrs.isEmpty()) {
            function?.invoke()
            return
        }
        this.loadImages(attrs) {
            // 渲染动态文字
            for (entry in attrs) {
                val layerName = entry.key
                val layerStyles = entry.value //json 转 SpannableStringBuilder、ImageSpan, 使用本地缓存图片
                // The sum of the measured span widths becomes the StaticLayout width for this
                // layer.
                var layerWidth = 0
                val builder = SpannableStringBuilder()

                // For example, a text style "Hi" followed by a cached image style gives
                // "Hi[IMAGE_HOLDER]", with layerWidth = textSpan.measureWidth("Hi") +
                // imageSpan.measureWidth(drawable).
                layerStyles.forEachIndexed { index, style ->
                    val type = style["type"]
                    if (type == "text") {
                        val text = style["dataKey"] ?: ""
                        // A text style with an empty dataKey adds nothing, neither characters nor
                        // width.
                        if (text.isNotEmpty()) {
                            val color = style["color"] ?: "#000000"
                            val fontName = style["fontName"] ?: ""
                            // The defaults are size 20, zero maxWidth and margins, and bold only
                            // when the value parses to exactly 1.
                            val fontSize = style["fontSize"]?.toFloatOrNull() ?: 20f
                            val bold = style["bold"]?.toIntOrNull() == 1
                            val maxWidth = style["maxWidth"]?.toIntOrNull() ?: 0
                            val marginLeft = style["marginLeft"]?.toIntOrNull() ?: 0
                            val marginRight = style["marginRight"]?.toIntOrNull() ?: 0
                            builder.append(text)
                            val textSpan = DynamicTextSpan()
                            textSpan.fontColor = try {
                                // parseColor throws IllegalArgumentException for an unknown color
                                // string, so the span falls back to black.
                                Color.parseColor(color)
                            } catch (e: IllegalArgumentException) {
                                Color.BLACK
                            }
                            textSpan.fontName = fontName
                            textSpan.fontSize = fontSize
                            textSpan.isBold = bold
                            textSpan.maxWidth = maxWidth
                            textSpan.marginLeft = marginLeft
                            textSpan.marginRight = marginRight
                            layerWidth += textSpan.measureWidth(text)
                            // The span covers only the text just appended. If the builder held
                            // "ab" and "cde" is appended, the span runs from 2 to 5.
                            val spanStart = builder.length - text.length
                            var spanEnd = builder.length
                            builder.setSpan(
                                textSpan,
                                spanStart,
                                spanEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            MLog.info(TAG, "set textSpan: $textSpan")
                        }
                    } else if (type == "image") {
                        val url = style["dataKey"] ?: ""
                        val width = style["width"]?.toIntOrNull() ?: 0
                        // An image style needs a non-empty URL and a positive width, otherwise it
                        // is skipped.
                        if (url.isNotEmpty() && width > 0) {
                            val marginLeft = style["marginLeft"]?.toIntOrNull() ?: 0
                            val marginRight = style["marginRight"]?.toIntOrNull() ?: 0

                            // Images are read only from the cache, so an image whose download
                            // failed is left out silently.
                            val value = ImageLoader.getCachedBitmap(url)
                            if (value != null) {
                                val drawable = value.bitmap
                                if (drawable != null) {
                                    // The placeholder characters give the image span a range to
                                    // replace. Its length fixes where the span starts.
                                    builder.append("[IMAGE_HOLDER]")

                                    val imageSpan = DynamicImageSpan(context, drawable)
                                    imageSpan.imageWidth = width
                                    imageSpan.marginLeft = marginLeft
                                    imageSpan.marginRight = marginRight
                                    layerWidth += imageSpan.measureWidth(drawable)
                                    builder.setSpan(
                                        imageSpan,
                                        builder.length - "[IMAGE_HOLDER]".length,
                                        builder.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )

                                    MLog.info(TAG, "set imageSpan: $imageSpan, url:$url")
                                }
                            }
                        }
                    }
                }
                // A layer that ends up with no text and no images gets no setTextForSprite call.
                if (builder.isNotEmpty()) {
                    setTextForSprite(
                        layerName,
                        StaticLayout(
                            builder, 0, builder.length, getDefaultTextPaint(),
                            layerWidth,
                            Layout.Alignment.ALIGN_CENTER, 1f, 0f, false
                        )
                    )
                }
            }
            // Called once per load, after all layers are rendered.
            function?.invoke()
        }
    }

    /**
     * Cold observable: the Glide request starts only when zip subscribes. On success it caches the
     * bitmap under url and emits true; on failure it emits false. Both paths then complete.
     */
    private fun loadImage(url: String, circle: Boolean): Observable<Boolean> {
        return Observable.create<Boolean> {
            //load image to cache
            val requestOption = Glide.with(this)
                .asBitmap()
                .load(url)
            // The circle-crop transform is requested when the style's "circle" value is "1".
            if (circle) {
                requestOption.apply(RequestOptions.circleCropTransform())
            }
            requestOption.into(object : SimpleTarget<Bitmap>() {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Once the subscription has been cleared, the result is neither cached nor
                    // emitted.
                    if (it.isDisposed) return
                    val drawable =
                        BitmapDrawable(BasicConfig.getInstance().appContext.resources, resource)
                    ImageLoader.cacheBitmap(url, drawable)
                    it.onNext(true)
                    it.onComplete()

                    MLog.info(TAG, "loadImageInner url:$url succ")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (it.isDisposed) return
                    it.onNext(false)
                    it.onComplete()
                }
            })
        }
    }

    /**id - view : created lazily on first lookup*/
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Builds the map on first call. A null lookup is stored as null and treated as a miss, so the
     * next call runs findViewById again.
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Only the download subscriptions are released. CompositeDisposable.clear, unlike dispose,
     * still accepts new subscriptions, so a later load works on the same view. The view cache and
     * the paint are kept.
     */
    fun destroy() {
        MLog.info(TAG, "destroyDynamicEffect")
        disposables.clear()
    }
}
