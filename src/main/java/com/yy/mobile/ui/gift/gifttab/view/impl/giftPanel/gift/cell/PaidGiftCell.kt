/*
 * Wraps one paid-gift grid item view: it binds its child views, reacts to selection, loads static,
 * colour and SVGA gift icons, and plays a one-shot naming SVGA overlay. Selection flips the icon
 * scale and hides the corner badges, and selected2 chooses whether icons go to the icon switcher
 * or to the static icon view. Dynamic icons are downloaded through an RxJava Maybe, parsed on the
 * io scheduler and shown on the main thread. The view's tag and loadDisposable guard against a
 * finished load being drawn over a newer gift. The naming overlay hides the name and price, and
 * its end restores them from priceVisibility.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.cell

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.content.res.Resources
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.view.PaidGiftItemView
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.ui.utils.TextLengthUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.IGiftNamingCore
import com.garvato.core.resources.OnLoadResourcesListener
import com.garvato.core.resources.YYResourcesManagerImpl

import com.yy.union.builtin.R

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.MalformedURLException
import java.net.URL

/**
 * Each GiftCell view hook points at a child of the PaidGiftItemView passed in, and several are
 * nullable, so every use goes through a safe call.
 */
class PaidGiftCell(val itemView: PaidGiftItemView) : GiftCell<PaidGiftItemView>(itemView) {

    private val tag = "PaidGiftCell"

    private val giftIcon = itemView.giftIcon
    /**
     * Null when the item view has no giftIcon, and then giftIconView and iconSwitcher are null as
     * well.
     */
    private val staticIcon = giftIcon?.getStaticIcon()
    override val giftIconView: ImageView? = staticIcon
    val iconSwitcher = giftIcon?.getIconSwitcher()
    override val nameView: TextView? = itemView.nameTv
    override val priceView: TextView? = itemView.priceTv
    override val weekStartView: ImageView? = itemView.weekStarJB
    override val dynamicCornerView: ImageView? = itemView.dynamicJB
    override val selectView: View? = itemView.selectView
    override val helpGuideView: ImageView? = itemView.helpCommonGuide
    /**
     * While true, selection scales the icon up by 1.3.
     */
    private var scaleEnabled = true
    /**
     * Starts at 0, which is View.VISIBLE. hideNamingSvga gives this value back to the price view.
     */
    var priceVisibility = 0
    /**
     * Holds the running dynamic-icon download and parse chain so that a new load or
     * resetDynamicIcon can cancel it.
     */
    private var loadDisposable: Disposable? = null

    override fun onSelectedChanged(selected: Boolean) {
        super.onSelectedChanged(selected)

        // With a true selected flag the icon is scaled by 1.3, and the item view's
        // setGiftIconScale gets the flag to scale it back.
        if (scaleEnabled) {
            itemView.setGiftIconScale(selected, 1.3f)
        }
        itemView.switchGiftImg(selected, selected2)
        // A badge is only changed when its flag says it shows or it is already visible. It turns
        // INVISIBLE while the cell is selected, and the elvis branch runs when blockIfTrue yields
        // null, which makes it VISIBLE again.
        if (isCornerVisible() || dynamicCornerView?.getVisibility() == View.VISIBLE) {
            dynamicCornerView?.apply {
                selected.blockIfTrue {
                    this?.visibility = View.INVISIBLE
                } ?: apply {
                    this?.visibility = View.VISIBLE
                }
            }
        }

        if (isDynamicCornerVisible() || weekStartView?.getVisibility() == View.VISIBLE) {
            weekStartView?.apply {
                selected.blockIfTrue {
                    this?.visibility = View.INVISIBLE
                } ?: apply {
                    this?.visibility = View.VISIBLE
                }
            }
        }
    }


    fun isScaleEnabled(): Boolean {
        return scaleEnabled
    }

    fun notifySelected() {
        itemView.updateIconVisibility(selected2)
    }

    fun resetItem() {
        itemView.showLoading()
    }

    /**
     * Sets the price to VISIBLE or GONE and saves the result. After a naming animation ends, the
     * price returns to this state and not always to VISIBLE.
     */
    fun showGiftPriceView(isShowPrice: Boolean) {
        priceView?.apply {
            isShowPrice.blockIfTrue {
                this?.visibility = View.VISIBLE
            } ?: apply {
                this?.visibility = View.GONE
            }
        }
        // If priceView is null the saved value becomes View.VISIBLE.
        priceVisibility = priceView?.visibility ?: View.VISIBLE
    }

    fun showNamingSvga() {
        itemView.hideLoading()

    }

    fun hideNamingSvga() {
        itemView.svgaNamingView?.visibility = View.GONE
        nameView?.visibility = View.VISIBLE
        // The naming overlay set the price INVISIBLE. Giving back the saved value keeps a price
        // hidden with GONE hidden, for example.
        priceView?.visibility = priceVisibility
    }

    /**
     * Stops any naming animation still playing and restores the name and price at once.
     */
    fun stopNamingSvga() {
        MLog.debug(tag, "\$${itemView.svgaNamingView?.hashCode()} ----stopNamingSvgaAnim---")
        itemView.svgaNamingView?.stopAnimation()
        hideNamingSvga()
    }

    /**
     * Returns false, and shows nothing, when the cell has no svgaNamingView, when IGiftNamingCore
     * has no video entity, or when the view has no context.
     */
    fun playNamingSvgaAnim(logoUrl: String = "", userName: String = ""): Boolean {
        // Runs first so that an earlier naming animation cannot still be playing when the new
        // drawable is set.
        stopNamingSvga()

        val svgaIV = itemView.svgaNamingView ?: return false

        val videoItem = CoreFactory.getCore(IGiftNamingCore::class.java).getVideoEntity()
        if (videoItem == null || itemView.context == null) {
            return false
        }
        val dynamicEntity = SVGADynamicEntity()
        try {
            // The URL constructor only acts as a check here. The default empty logoUrl throws
            // MalformedURLException, so the "touxiang" key gets no dynamic image and the case is
            // only logged.
            URL(logoUrl)
            dynamicEntity.setDynamicImage(logoUrl, "touxiang")
        } catch (e: MalformedURLException) {
            MLog.infoTagged(tag, "logoUrl=%s", logoUrl)
        }

        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.isFilterBitmap = true
        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.isFakeBoldText = true
        // The text size is 6 scaled pixels turned into pixels. With a scaledDensity of 3 the paint
        // draws at 18px. The system resources are used when the app context is not available.
        textPaint.textSize = 6F * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.scaledDensity
        textPaint.color = Color.parseColor("#985000")

        // The user name goes to truncateWithEllipsis with a limit of 10 and then fills the "name"
        // text key of the SVGA.
        dynamicEntity.setDynamicText(TextLengthUtils.truncateWithEllipsis(userName, 10), textPaint, "name")
        val drawable = SVGADrawable(videoItem, dynamicEntity)
        svgaIV.setImageDrawable(drawable)
        // The overlay plays a single time, and onFinished then puts the name and price back.
        svgaIV.loops = 1
        svgaIV.callback = object : SVGACallback {
            override fun onFinished() {
                hideNamingSvga()
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
        // Neither stopping nor detaching clears the drawable, so the frame stays in place until
        // hideNamingSvga hides the view.
        svgaIV.clearsAfterStop = false
        svgaIV.clearAfterDetach = false
        svgaIV.startAnimation()

        // The overlay is made visible only after the animation has started, and the name and price
        // are hidden in the same step.
        startNamingSvga()
        return true
    }

    fun startNamingSvga() {
        MLog.debug(tag, "\$${itemView.svgaNamingView?.hashCode()} ----onGiftNamingSvgaStart---")
        nameView?.visibility = View.INVISIBLE
        priceView?.visibility = View.INVISIBLE
        itemView.svgaNamingView?.visibility = View.VISIBLE
    }


    /**
     * Clearing the tag lets the next loadDynamicGiftIcon with the same tag load again. Disposing
     * the chain makes a pending result never reach the view.
     */
    fun resetDynamicIcon() {
        val dynamicIcon = giftIcon?.getDynamicIcon()
        if (dynamicIcon != null) {
            dynamicIcon.tag = ""
            loadDisposable?.dispose()
        }
    }

    fun isSelected2(): Boolean {
        return selected2
    }

    fun setSelected2(selected2: Boolean) {
        this.selected2 = selected2
    }

    /**
     * Decides whether loadGiftIcon2 uses the animated icon switcher (true) or the static icon view
     * (false).
     */
    private var selected2 = false
    fun setScaleEnabled(scaleEnabled: Boolean) {
        this.scaleEnabled = scaleEnabled
    }

    fun isLooping(): Boolean {
        return looping
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun isAnimated(): Boolean {
        return animated
    }

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    /**
     * looping and animated only take effect in loadGiftIcon2 while selected2 is true.
     */
    private var looping = false
    private var animated = false

    fun loadColorGiftIcon(url: String, tag: String) {
        MLog.debug(this.tag, "loadColorGiftIcon")
        iconSwitcher?.apply {
            // The switcher's tag records the last requested icon, so asking again for the same tag
            // does nothing.
            if (getTag() == tag) {
                return
            }
            // The default gift drawable shows as a placeholder until the image has loaded.
            setImageResource(R.drawable.lr_ic_default_gift)
            MLog.debug(this@PaidGiftCell.tag, "loadColorGiftIcon------>1")
            // The image loads into the switcher's current child. The bitmap it returns is cached
            // in ImageLoader under the url with the default config, unless a bitmap is already
            // cached there.
            loadImage(getCurrentView() as ImageView, url, tag) { bitmap: Bitmap ->
                val config = ImageConfig.defaultImageConfig()
                // 缓存图片
                if (ImageLoader.getCachedBitmapWithConfig(url, config) == null) {
                    val drawable = BitmapDrawable(BasicConfig.getInstance().appContext.getResources(), bitmap)
                    ImageLoader.cacheBitmapWithConfig(url, drawable, config)
                }
            }
        }

    }

    fun loadGiftIcon2(url: String, tag: String) {
        if (selected2) {
            // When animated, looping picks the next icon and a false looping picks the previous
            // one. When not animated, running animations are cleared before the load.
            if (animated) {
                if (looping) {
                    giftIcon?.animateToNextIcon()
                } else {
                    giftIcon?.animateToPreviousIcon()
                }
            } else {
                giftIcon?.clearIconAnimations()
            }
            if (iconSwitcher != null) {
                loadColorGiftIcon(url, tag)
            }
        } else {
            // An unselected cell loads into the static icon only. Nothing is loaded when that view
            // is absent.
            if (giftIconView != null) {
                loadGiftIcon(url, tag)
            }
        }
    }

    /**
     * Downloads an SVGA from url and plays it once on the dynamic icon. startCallback fires on the
     * first frame, finishedCallback fires at the end, and failCallback fires on a download or
     * parse error.
     */
    fun loadDynamicGiftIcon(url: String, tag: String, startCallback: (() -> Unit)? = null, finishedCallback: (() -> Unit)? = null, failCallback: ((Throwable) -> Unit)? = null) {
        giftIcon?.getDynamicIcon()?.apply {
            if (this.tag == tag) { //有 tag 一致，就不再下载下载
                return
            }
            // The tag is set before the asynchronous work starts, so a repeat call with the same
            // tag returns early while the first load is still running.
            this.tag = tag
            visibility = View.VISIBLE
            // This captures the tag for this request. A newer load or resetDynamicIcon changes it,
            // and the result check then drops this result.
            val offerTag = getTag()
            // Cancels an earlier chain so that only one download and parse runs for each cell.
            loadDisposable?.dispose()
            // The file is passed as downloaded, with no unzip step. Parsing runs on the io
            // scheduler and the view is updated on the main thread.
            loadDisposable = downloadUrl(url, obtainCache = true, unZip = false).toObservable()
                    .observeOn(Schedulers.io())
                    .flatMap { file -> SvgaUtil.loadSvgaFromFile(itemView.context, file.absolutePath) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ svgaVideoEntity: SVGAVideoEntity? ->
                        giftIcon?.getDynamicIcon()?.also {

                            // The tag no longer matches when the cell has moved on to another
                            // gift, so this entity is dropped without being drawn.
                            if (it.tag != offerTag) { //已经到下一个礼物，放弃
                                return@subscribe
                            }
                            // load 完之后，将 anim 停止。
                            it.stopAnimation()
                            // svga 循环一次
                            it.loops = 1
                            // anim 停止后不清空资源
                            it.clearsAfterStop = false
                            // svgaVideoEntity is asserted non-null here.
                            it.setImageDrawable(SVGADrawable(svgaVideoEntity!!))
                            it.callback = object : SVGACallback {
                                // svga 是否开始
                                var started = false
                                override fun onFinished() {
                                    finishedCallback?.invoke()
                                    // Clearing the tag when playback ends lets the same gift's
                                    // dynamic icon be loaded and played again later.
                                    this@apply.tag = ""
                                    this@apply.visibility = View.INVISIBLE
                                    MLog.debug(this@PaidGiftCell.tag, "onFinished")
                                }

                                override fun onPause() {

                                }

                                override fun onRepeat() {

                                }

                                // The started flag makes startCallback run once, on the first
                                // frame drawn, and not again on later steps.
                                override fun onStep(frame: Int, percentage: Double) {
                                    if (!started) {
                                        started = true
                                        startCallback?.invoke()
                                        MLog.debug(this@PaidGiftCell.tag, "onStarted")
                                    }
                                }
                            }
                            it.startAnimation()

                        }
                    }, { error ->
                        this@apply.tag = ""
                        // On error the tag has already been cleared, so calling again with the
                        // same tag tries the download once more.
                        visibility = View.INVISIBLE
                        failCallback?.invoke(error)
                        MLog.info(this@PaidGiftCell.tag, "loadDynamicGiftIcon error:$error")
                    })

        }
    }

    /**
     * 下载资源
     * @param url String 资源路径
     * @param unZip Boolean 是否需要解压，默认解压
     * @return File
     */
    private fun downloadUrl(url: String, obtainCache: Boolean = true, unZip: Boolean = true): Maybe<File> {
        // The Maybe emits the file from the resource manager. With unZip false, the onFileUnzipped
        // callback can deliver it too. Every emission checks isDisposed so that nothing is sent
        // after cancellation.
        val maybe = Maybe.create<File> { emitter ->
            MLog.debug(tag, "downloadUrl, url:$url")
            // An empty url fails at once, and no request is made, so downloadFeature is null.
            val downloadFeature = if (url.isEmpty()) {
                emitter.onError(Throwable("url is empty"))
                null
            } else {
                YYResourcesManagerImpl.request3(url, object : OnLoadResourcesListener {
                    override fun onFileLoaded(file: File) {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(file)
                            emitter.onComplete()
                        }
                    }

                    override fun onFileUnzipped(file: File) {
                        if (!emitter.isDisposed && !unZip) {
                            emitter.onSuccess(file)
                            emitter.onComplete()
                        }
                    }

                    override fun onError(errorMsg: String) {
                        if (!emitter.isDisposed) {
                            emitter.onError(Throwable(errorMsg))
                        }
                    }

                    override fun onUnzipError2(errorMsg: String) {
                        MLog.error(tag, "download error: $errorMsg")
                        if (!emitter.isDisposed) {
                            emitter.onError(Throwable(errorMsg))
                        }
                    }

                }, obtainCache, unZip)
            }
            // On dispose the stored request's execute method is called. When downloadFeature is
            // null nothing is called.
            emitter.setCancellable({
                downloadFeature?.execute()
            })
        }
        return maybe
    }

    /**
     * Shows the naming layout with nameText when isShowEditText is true. Otherwise the layout is
     * GONE and its text is left unchanged.
     */
    fun setGiftNamingText(isShowEditText: Boolean, nameText: CharSequence = "") {
        itemView.apply {
            if (isShowEditText) {
                giftNamingLayout?.visibility = View.VISIBLE
                giftNamingView?.text = nameText
            } else {
                giftNamingLayout?.visibility = View.GONE
            }
        }
    }

}
