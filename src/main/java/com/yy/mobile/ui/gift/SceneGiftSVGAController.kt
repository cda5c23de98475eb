/*
 * Plays one-shot SVGA animations from URLs above a countdown label and keeps the root centred on
 * the scene icon rectangle from IScenePacketCore. show makes the root visible and re-centres it.
 * Icon-rect events delivered by SceneGiftSVGAControllerEventBinder re-centre it again. playUrl
 * loads through SvgaUtil, plays on the main thread and reports the first frame, the finish or an
 * error through its callbacks. Pending loads sit in a CompositeDisposable that release, also run
 * from onDestroy, clears.
 */
package com.yy.mobile.ui.gift

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.utils.SvgaUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.scenepacket.IScenePacketCore
import com.garvato.core.scenepacket.ScenePacket_OnIconRectChanged_EventArgs
import com.bratevik.utils.FP
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.functions.Function0
import android.graphics.drawable.GradientDrawable

class SceneGiftSVGAController : AbstractViewController() {

    val TAG = "SceneGiftSVGAController"

    var svgaImageView: SVGAImageView? = null
    var countdownView: TextView? = null

    private var clickListener: View.OnClickListener? = null

    private var eventBinder: EventBinder<SceneGiftSVGAController>? = null

    /**
     * Clearing this disposes pending loads, so a load that completes after release does not start
     * playback.
     */
    private val disposables = CompositeDisposable()

    override fun onCreatePrepare(savedInstanceState: Bundle?) {
        super.onCreatePrepare(savedInstanceState)
        isInitHidden = true
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, so the returned view is the layout itself.
        return inflater!!.inflate(R.layout.layout_scene_svga, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        view?.let {
            svgaImageView = it.findViewById(R.id.gift_svga)
            countdownView = it.findViewById(R.id.entlive_scenegift_svga_countdown)
        }

        // The listener is read at click time, so setClickListener may be called before or after
        // the view exists.
        view?.setOnClickListener {
            clickListener?.onClick(it)
        }

        configureSvga()
        // Returns at once unless the root is already visible; show repeats the call.
        updateIconPosition()
    }

    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    private fun configureSvga() {
        svgaImageView?.clearsAfterStop = true
    }

    fun release() {
        disposables.clear()
        svgaImageView?.stopAnimation()
    }

    fun setSvgaSize(integer: Int?) {
        // Null or 0 keeps the current size. The value is in dp, so 60 at density 3 gives a 180 by
        // 180 px square.
        if (integer == null || integer == 0) {
            return
        }
        // Before the view is created, there is nothing to resize.
        val context = svgaImageView?.context ?: return
        val svgaSide = DimensUtils.dip2pxInt(context, integer)
        svgaImageView?.layoutParams?.let {
            it.width = svgaSide
            it.height = svgaSide
            // Reassigning layoutParams makes the view request a new layout with the new size.
            svgaImageView!!.layoutParams = it
        }
    }

    fun updateIconPosition() {
        if (mRootView == null || mRootView.visibility != View.VISIBLE) {
            return
        }
        // Posted so the root's width and height are measured first. For example, a rect centred at
        // (540, 300) with a 200 by 100 root gives x 440 and y 250.
        mRootView.post(Runnable {
            val rectF = CoreFactory.getCore(IScenePacketCore::class.java).getSceneRectF()
            // The root may be gone by the time the posted runnable runs.
            if (mRootView == null) {
                return@Runnable;
            }
            val left = rectF.centerX() - mRootView.width * 0.5f
            val top = rectF.centerY() - mRootView.height * 0.5f
            mRootView.x = left
            mRootView.y = top;
            MLog.debug(TAG, "left : $left  top: $top width: ${mRootView.width} height: ${mRootView.height}")

        })
    }

    fun onIconRectChanged(eventArgs: ScenePacket_OnIconRectChanged_EventArgs) {
        updateIconPosition()
    }

    /**
     * A null argument leaves that colour unchanged. The background colour only applies when the
     * label's background is a GradientDrawable.
     */
    fun setTextColors(textColor: Int?, backgroundColor: Int?) {
        textColor?.let {
            countdownView?.apply {
                setTextColor(it)
            }
        }
        backgroundColor?.let {
            countdownView?.apply {
                var gd = background
                gd?.let {
                    if (gd is GradientDrawable) {
                        gd.setColor(backgroundColor)
                    }
                }
            }
        }
    }


    fun playUrl(url: String, stepCb: (() -> Unit)?, finishCb: (() -> Unit)?, errorCb: (() -> Unit)?) {
        // Returns without invoking any callback when the activity is invalid or the controller is
        // detached.
        if (!checkActivityValid() || isDetached) {
            return
        }
        // Without an image view nothing loads and no callback fires.
        svgaImageView?.let { imageView ->
            disposables.add(loadSvga(activity, url, imageView, null,
                    object : SVGACallback {

                        // Per-play flag so stepCb fires once, at the first frame; onFinished
                        // resets it.
                        private var stepStarted = false
                        override fun onPause() {
                        }

                        override fun onRepeat() {
                        }

                        override fun onFinished() {
                            stepStarted = false
                            finishCb?.invoke()
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            // 播放开始
                            if (!stepStarted) {
                                stepStarted = true
                                stepCb?.invoke()
                            }
                        }

                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                MLog.info(TAG, "play success")
                            },
                            {
                                // Reached for a null context or empty URL, a failed load, or an
                                // exception thrown while starting playback inside map.
                                errorCb?.invoke()
                                MLog.info(TAG, "play error: ${it.message}")
                            })
            )
        }
    }

    fun setCountdownText(text: String) {
        // isShown is also false when an ancestor is hidden; setting VISIBLE then changes nothing
        // visible.
        if (countdownView?.isShown == false) {
            countdownView?.visibility = View.VISIBLE
        }

        countdownView?.text = text
    }

    fun hideCountdown() {
        countdownView?.visibility = View.GONE
    }

    /**
     * Re-centres here because updateIconPosition only works while the root is visible.
     */
    override fun show() {
        super.show()
        mRootView?.let {
            it.visibility = View.VISIBLE
            updateIconPosition()
        }
    }

    override fun hide() {
        super.hide()
        mRootView?.let {
            it.visibility = View.GONE
        }
    }

    private fun loadSvga(context: Context?, svgaUrl: String?,
                         view: SVGAImageView,
                         dynamicEntity: SVGADynamicEntity?,
                         callback: SVGACallback?): Maybe<Boolean> {
        MLog.info(TAG, "play svgaUrl :$svgaUrl")
        // Fails fast with Maybe.error, which ends in playUrl's errorCb.
        return if (context == null || FP.empty(svgaUrl)) {
            Maybe.error<Boolean>(Throwable("empty svarUrl"))
        } else SvgaUtil.loadSvgaFromUrl(context, svgaUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .map { svgaVideoEntity ->
                    playEntity(view, svgaVideoEntity, dynamicEntity, callback)
                    true
                }
    }

    private fun playEntity(view: SVGAImageView, videoEntity: SVGAVideoEntity, dynamicItem: SVGADynamicEntity?, callback: SVGACallback?) {
        // Stopping first replaces any animation still running with the new one.
        view.stopAnimation(); // 停掉之前的  再开始新的
        view.callback = callback
        val drawable = if (dynamicItem == null) SVGADrawable(videoEntity) else SVGADrawable(videoEntity, dynamicItem)
        view.setImageDrawable(drawable)
        // One loop, so onFinished ends each play.
        view.loops = 1 // 播放次数
        view.startAnimation()
    }

    fun isSvgaAnimating(): Boolean {
        // Reports false before the view exists.
        return svgaImageView?.isAnimating ?: false;
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }


    override fun onEventBind() {
        super.onEventBind()
        // Created once and reused for later bind cycles.
        if (eventBinder == null) {
            eventBinder = SceneGiftSVGAControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }


}
