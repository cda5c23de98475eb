/*
 * Builds a gift button from an inflated layout that holds an SVGA animated icon, a static fallback
 * image and a red dot. Outside the "party" business, the first getView call starts a periodic Rx
 * timer. Each tick runs handleShow, which picks a URL from config or getViewKey, downloads and
 * parses it on the IO scheduler, and plays it once on the main thread. When the animation finishes
 * or fails, the static image comes back. In "party" channels with a year-ceremony config, Glide
 * loads the static image from the "gift_btn" entry instead. Call destroy to stop the animation and
 * dispose both subscriptions.
 */
package com.yy.live.module.giftmodule

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.example.configcenter.Publess
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.live.gifticonapi.GiftIconStateManager
import com.yy.live.module.giftmodule.config.GiftIconAnimData
import com.yy.mobile.RxBus
import com.yy.mobile.http.RequestManager
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.liveapi.gift.IGiftServiceApi
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftIconVisibleChanged_EventArgs
import com.yy.mobile.util.RxUtils
import tv.athena.util.common.SizeUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.annualfestival.IYearCeremonyCore
import com.garvato.core.annualfestival.YearCeremonyConfigEvent
import com.garvato.core.gift.core.IGiftUICore

import com.yy.union.builtin.R

import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import tv.athena.util.common.ScreenUtils

/**
 * Subclasses supply the layout through getLayoutId; it must contain icon_gift, icon_gift_static
 * and common_red_dot, because the lazy lookups below are typed non-null.
 */
abstract class BaseGiftIconView(val mActivity: Activity, val bottomGiftIconPlaceHolderManager: BottomGiftIconPlaceHolderManager? = null) : IGiftIconView {
    /**
     * showDisposable is the in-flight SVGA download, and timerDisposable is the periodic tick that
     * starts downloads; both are disposed before being replaced.
     */
    private var showDisposable: Disposable? = null
    private var timerDisposable: Disposable? = null
    private var isEnabled: Boolean = false
    /**
     * Inflated with no parent, so its layout params stay null until a container adds it;
     * addRightMargin allows for that.
     */
    private val mRootView: View by lazy {
        LayoutInflater.from(mActivity).inflate(getLayoutId(), null)
    }

    companion object {
        private const val TAG = "BaseGiftIconView"
        private const val DEFAULT_SVGA_URL = "http://cdn.example/7b3157ce-96a8-46ff-a2a5-717d9a64c832.svga"
    }

    abstract fun getLayoutId(): Int

    private val mGiftIcon: SVGAImageView by lazy {mRootView.findViewById<SVGAImageView>(R.id.icon_gift)}

    val mGiftIconStatic: ImageView by lazy { mRootView.findViewById<ImageView>(R.id.icon_gift_static)}
    private val mCommonRedDot: RecycleImageView by lazy {mRootView.findViewById<RecycleImageView>(R.id.common_red_dot)}
    /**
     * Guards the one-time setup in getView; compareAndSet lets only the first call run it, even
     * across threads.
     */
    private val viewCreated = AtomicBoolean(false)
    private val yearCeremonyCore = CoreFactory.getCore(IYearCeremonyCore::class.java)
    /**
     * The config value is read as seconds. A missing begin falls back to "0", and a value that
     * cannot be parsed throws, which is caught and gives 0. For example, "5" delays the first tick
     * by 5 seconds.
     */
    private val startDelay : Long = try {
        val data = Publess.of(GiftIconAnimData::class.java).data.gift?.begin?:"0"
        data.toLong()
    } catch (e: Exception) {
        0L
    }
    /**
     * The tick interval in seconds, read the same way: a missing value gives "20", and "abc" fails
     * to parse and also gives 20.
     */
    private val period : Long = try {
        val data = Publess.of(GiftIconAnimData::class.java).data.gift?.interval?:"20"
        data.toLong()
    } catch (e: Exception) {
        20L
    }
    /**
     * Built once from the two values above, and each subscribe starts its own count. With begin 0
     * and interval 20, handleShow runs at 0, 20, 40 seconds and so on, always on the main thread.
     */
    private val tickObservable = Observable.interval(startDelay, period, TimeUnit.SECONDS).observeOn(YYSchedulers.mainThreadScheduler)

    /**
     * Returns the ceremony config for the current channel's top sid; null sends the caller down
     * the normal SVGA path.
     */
    private fun getYearCeremonyEvent(): YearCeremonyConfigEvent ? = yearCeremonyCore.getConfig(ChannelApi.Factory.get().currentChannelInfo.topSid)

    /**
     * The URL from config wins, and getViewKey is the fallback. If both are empty, only the static
     * icon is shown. Any earlier download is disposed first, so overlapping ticks never play two
     * results.
     */
    private fun handleShow() {
        var sUrl: String? = Publess.of(NewGiftSvgaData::class.java).data.getGiftIconData()?.giftIcon?.url
        if (sUrl.isNullOrEmpty()) {
            sUrl = getViewKey()
        }
        MLog.info(TAG, "handleShow sUrl = $sUrl")
        RxUtils.dispose(showDisposable)
        if (sUrl.isNullOrEmpty()) {
            showStaticIcon()
            return
        }
        showDisposable?.dispose()
        showDisposable = parseSvgaOnline(mGiftIcon.context, sUrl)
            .subscribeOn(YYSchedulers.ioScheduler)
            .observeOn(YYSchedulers.mainThreadScheduler)
            .subscribe({
                MLog.info(TAG, "handleShow entity = $it")
                // A null entity leaves the current views untouched.
                if (it == null) {
                    return@subscribe
                }
                realShow(it)
            }, {
                MLog.errorWithThrowable(TAG, it)
                showStaticIcon()
            })

    }

    private fun showStaticIcon() {
        mGiftIconStatic.visibility = View.VISIBLE
        mGiftIcon.visibility = View.GONE
    }

    /**
     * Restarts the cycle by stopping the current animation, cancelling any pending download and
     * replacing the old timer. Repeated refresh or show calls therefore never stack timers.
     */
    private fun showSvga() {
        MLog.info(TAG, "showSVGA execute...")
        mGiftIcon.stopAnimation()
        RxUtils.dispose(showDisposable)
        RxUtils.dispose(timerDisposable)
        timerDisposable = tickObservable.subscribe({
            handleShow()
        }, RxUtils.errorConsumer(TAG)
        )
    }

    /**
     * Returns the animated view, not the static one.
     */
    override fun getIconView(): ImageView {
        return mGiftIcon
    }

    override fun destroy() {
        mGiftIcon.stopAnimation()
        RxUtils.dispose(showDisposable)
        RxUtils.dispose(timerDisposable)
    }

    open fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun getRootView(): View {
        MLog.info(TAG, "getRootView mRootView = $mRootView")
        return mRootView
    }

    /**
     * In "party" with ceremony config, only the Glide-loaded static image is shown. If that config
     * is missing, the ceremony core is reset and neither icon is touched. Any other business
     * starts the SVGA timer.
     */
    override fun getView(): View {
        if (viewCreated.compareAndSet(false, true)) {
            mCommonRedDot.visibility = View.GONE
            if ("party" == ChannelApi.Factory.get().businessId) {
                if (getYearCeremonyEvent() != null) {
                    // A null emplateElems map leaves both icons as they are.
                    getYearCeremonyEvent()?.emplateElems?.let { urlMap ->
                        val giftBtnUrl = urlMap["gift_btn"]
                        mGiftIcon.visibility = View.GONE
                        mGiftIconStatic.visibility = View.VISIBLE
                        Glide.with(mGiftIconStatic.context).load(giftBtnUrl).into(mGiftIconStatic)
                    }
                } else {
                    CoreFactory.getCore(IYearCeremonyCore::class.java).reset()
                }
            } else {
                showSvga()
            }
        }
        return mRootView
    }

    /**
     * hasShown is read before the root is hidden, so the visibility event is posted only on a real
     * visible-to-gone change. The icon is also removed from the placeholder manager.
     */
    override fun hide() {
        MLog.info(TAG, "gift icon view hide")
        val hasShown = (mRootView.visibility == View.VISIBLE)
        mRootView.visibility = View.GONE
        CoreFactory.getCore(IGiftUICore::class.java).setGiftPanelEnabled(false)
        if (hasShown) {
            RxBus.getDefault().post(IGiftUIListener_onGiftIconVisibleChanged_EventArgs(false))
        }
        bottomGiftIconPlaceHolderManager?.removeIcon(BottomGiftIconPlaceHolderManager.IconType.GIFT_ICON)
    }

    override fun isShown(): Boolean {
        return mRootView.visibility == View.VISIBLE
    }

    /**
     * Layout is registered only when the static icon has RelativeLayout params. Its width and
     * height are sent along with an 8dp right margin plus the root's own margin, and the last flag
     * is the inverse of isEnabled().
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        //如果是横屏要处理礼物按钮的位置
        if (ScreenUtils.isLandscape()) {
            val lp = mGiftIconStatic.layoutParams
            if (lp != null && lp is RelativeLayout.LayoutParams) {
                bottomGiftIconPlaceHolderManager?.setIconLayout(
                    BottomGiftIconPlaceHolderManager.IconType.GIFT_ICON,
                    lp.width,
                    lp.height,
                    0,
                    addRightMargin(SizeUtils.dp2px(8f)),
                    !isEnabled()
                )
            }
        }
    }

    override fun reset() {
        if (mCommonRedDot.visibility != View.GONE) mCommonRedDot.visibility = View.GONE
    }

    override fun refresh() {
        showSvga()
    }

    /**
     * Party channels with ceremony config get the Glide image. Otherwise the animated view is made
     * visible and the timer restarts, so the next tick fetches a fresh SVGA.
     */
    private fun updateGiftIconBg(state: IGiftServiceApi.GiftIconState) {
        MLog.info(
            TAG,
            "setGiftIconBg state = $state"
        )
        if ("party" == ChannelApi.Factory.get().businessId && getYearCeremonyEvent() != null) {
            getYearCeremonyEvent()?.emplateElems
                ?.let { urlMap ->
                    val giftBtnUrl = urlMap["gift_btn"]
                    mGiftIcon.visibility = View.GONE
                    mGiftIconStatic.visibility = View.VISIBLE
                    Glide.with(mGiftIconStatic.context).load(giftBtnUrl).into(
                        mGiftIconStatic
                    )
                }
        } else {
            mGiftIcon.visibility = View.VISIBLE
            showSvga()
        }
    }

    /**
     * Shows the red dot; the check only skips a redundant visibility write.
     */
    override fun setIconEnabled(enabled: Boolean) {
        if (mCommonRedDot.visibility != View.VISIBLE) {
            mCommonRedDot.visibility = View.VISIBLE
        }
    }

    /**
     * The root is shown first when hidden, so the background update below runs on a visible view.
     */
    override fun setIconState(state: IGiftServiceApi.GiftIconState) {
        if (mRootView.visibility != View.VISIBLE) {
            show()
        }
        if (mCommonRedDot.visibility == View.VISIBLE)  {
            setIconEnabled( true)
        }
        updateGiftIconBg(state)
    }

    /**
     * Pulses the whole button from 1.0 to 1.2 and back to 1.0 on both axes together over 300 ms.
     * The listener is attached before start, so it also receives the start callback.
     */
    override fun addAnimationListener(adapter: Animator.AnimatorListener) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(mRootView, "scaleX", *floatArrayOf(1.0f, 1.2f, 1.0f)),
            ObjectAnimator.ofFloat(mRootView, "scaleY", *floatArrayOf(1.0f, 1.2f, 1.0f))
        )
        adapter?.let { animatorSet.addListener(it) }
        animatorSet.setDuration(300).start()
    }

    /**
     * The same listener goes on both icons, so a long press works whichever one is visible.
     */
    override fun setOnLongClickListener(longClickListener: View.OnLongClickListener) {
        longClickListener?.let {
            mGiftIcon.setOnLongClickListener(it)
            mGiftIconStatic.setOnLongClickListener(it)
        }
    }

    /**
     * Same as the long-click case: both icons share the click listener.
     */
    override fun setClickListener(onClickListener: View.OnClickListener) {
        onClickListener?.let {
            mGiftIcon.setOnClickListener(it)
            mGiftIconStatic.setOnClickListener(it)
        }
    }

    /**
     * hasShow is read before the change, so the visible event fires only on a hidden-to-visible
     * transition. The icon background is refreshed from GiftIconStateManager's current state, and
     * the gift panel is enabled.
     */
    override fun show() {
        val hasShow = mRootView.visibility == View.VISIBLE
        mRootView.visibility = View.VISIBLE
        val iconState = GiftIconStateManager.giftIconState
        updateGiftIconBg(iconState)
        CoreFactory.getCore(IGiftUICore::class.java).setGiftPanelEnabled(true)
        if (!hasShow) {
            RxBus.getDefault().post(IGiftUIListener_onGiftIconVisibleChanged_EventArgs(true))
        }

        //如果是横屏要处理礼物按钮的位置
        if (ScreenUtils.isLandscape()) {
            val lp = mGiftIconStatic.layoutParams
            if (lp != null && lp is RelativeLayout.LayoutParams) {
                bottomGiftIconPlaceHolderManager?.setIconLayout(
                    BottomGiftIconPlaceHolderManager.IconType.GIFT_ICON,
                    lp.width,
                    lp.height,
                    0,
                    addRightMargin(SizeUtils.dp2px(8f)),
                    !isEnabled()
                )
            }
        }
    }

    open fun setEnabled(enabled: Boolean) {
        this.isEnabled = enabled
    }

    /**
     * Adds the root's right margin only when its params are RelativeLayout ones. With null params,
     * before the root is attached, the value comes back unchanged. For example, 24 px plus a
     * margin of 12 gives 36.
     */
    open fun addRightMargin(value: Int): Int {
        var result = value
        mRootView.layoutParams?.let {
            if (it is RelativeLayout.LayoutParams) result += it.rightMargin
        }
        return result
    }

    /**
     * loops = 1 plays the animation once, and onFinished then swaps back to the static image. Each
     * call replaces the previous callback.
     */
    private fun realShow(entity: SVGAVideoEntity) {
        mGiftIconStatic.visibility = View.GONE
        val drawable = SVGADrawable(entity)
        MLog.info(TAG, "realShow drawable = $drawable")
        mGiftIcon.visibility = View.VISIBLE
        mGiftIcon.loops = 1
        mGiftIcon.setImageDrawable(drawable)
        mGiftIcon.callback = (object : SVGACallback {
            override fun onPause() {

            }

            override fun onFinished() {
                MLog.info(TAG, "realShow finished")
                mGiftIconStatic.visibility = View.VISIBLE
                mGiftIcon.visibility = View.GONE
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        })
        mGiftIcon.startAnimation()
    }

    // Holds the emitter weakly so a pending download does not keep the subscriber alive
    class WeakParseCompletionEmitter(emitter: Emitter<SVGAVideoEntity?>) : SVGAParser.ParseCompletion {
        /**
         * Cleared once the emitter is collected, and every callback checks for that.
         */
        val emitterRef: WeakReference<Emitter<SVGAVideoEntity?>>

        init {
            emitterRef = WeakReference<Emitter<SVGAVideoEntity?>>(emitter)
        }

        /**
         * Emits the entity and then completes. If the emitter is gone, the result is dropped
         * without notice.
         */
        override fun onComplete(videoItem: SVGAVideoEntity) {
            val emitter = emitterRef.get()
            if (emitter != null) {
                emitter.onNext(videoItem)
                emitter.onComplete()
            }
        }

        /**
         * Sends a bare Throwable, which handleShow's error branch turns into the static icon.
         */
        override fun onError() {
            val emitter = emitterRef.get()
            if (emitter != null) {
                emitter.onError(Throwable())
            }
        }
    }


    /**
     * Each subscription creates a new parser and a new download. doFinally runs on completion,
     * error or disposal, for example when the next tick disposes showDisposable, and then asks
     * RequestManager to cancel requests for that URL.
     */
    private fun parseSvgaOnline(
        context: Context,
        
        url: String): Observable<SVGAVideoEntity?> {

        return Observable.create<SVGAVideoEntity?>(ObservableOnSubscribe<SVGAVideoEntity?> { emitter ->
            SVGAParser(context).decodeFromURL(
                URL(url),
                WeakParseCompletionEmitter(emitter)
            )
        }).doFinally {
            if (url != null) {
                RequestManager.getInstance().cancelRequests(url)
            }
        }
    }

}
