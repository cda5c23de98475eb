/*
 * Drives a tappable combo button whose gestures feed a small state machine: a tap, a long press,
 * an idle wait and a timeout each run their own set of animations and report the state to one
 * callback. The touch, click and long-click listeners call stateTo. It cancels pending work,
 * starts the radar, light-rotation, button-squeeze and text-pulse animators, and posts or removes
 * the timeout runnable on the view's handler. Each animator is built lazily once and then reused,
 * and the start helpers do nothing while the view is detached. Callers set level, size mode,
 * timing and gift data through setters, and showCombo, hideCombo and the attach hooks start or
 * tear everything down.
 */
package com.yy.mobile.ui.streamlight.newcombo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class NewComboAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * When true the view shows gift icon and count instead of the combo text, and
     * startComboTextAnim returns without running.
     */
    private var isBigCombo = false

    /**
     * Set in the attach hooks; the animation start helpers check it, so no animator starts while
     * the view is off-window.
     */
    private var isAttached = false

    private var comboDuration = DEFAULT_ANIM_DURATION

    // 停留时长
    private var timeout = DEFAULT_TIMEOUT

    // 长按触发时间间隔
    private var longPressTickDuration = SHORT_ANIM_DURATION

    /**
     * Created on first use by startLightAnim and reused afterwards; cancelling it resets rotation
     * to 0.
     */
    private var lightAnimator: Animator? = null

    private var btnAnimator: Animator? = null

    private var textAnimator: Animator? = null

    /**
     * Receives the state constant on each click, each long-press tick, each return to idle and on
     * timeout.
     */
    private var comboCallback: ((state: Int) -> Unit)? = null

    /**
     * Holds the long-press interval subscription; disposed on every state change except timeout,
     * and in stopCombo.
     */
    private var stateDisposable: Disposable? = null

    /**
     * The touch listener only reacts while this is STATE_LONG_PRESS, and the idle branch reads it
     * to tell a return from a tap apart from other entries.
     */
    private var state = STATE_IDLE

    /**
     * Cached so setComboLevel can skip repeated values; stopCombo sets it back to 0 so the next
     * level is applied again.
     */
    private var level = 0

    private var autoStart = false

    /**
     * Last count shown in big mode; cleared in stopCombo so the same string is written again after
     * a stop.
     */
    private var giftNum = ""

    init {
        inflate(context, R.layout.layout_combo_view, this)
        // Returns false so the click and long-click listeners still receive the events; it only
        // ends a running long press when the finger lifts or the gesture is cancelled.
        setOnTouchListener { v, event ->
            val action = event.action
            if (state == STATE_LONG_PRESS) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    stateTo(STATE_IDLE)
                }
            }
            false
        }
        setOnClickListener {
            MLog.debug(TAG, "OnClickListener")
            if (isHapticFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            // The click branch re-enters stateTo with STATE_IDLE before returning, so a tap always
            // ends in idle.
            stateTo(STATE_CLICK)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51068", "0019")
        }
        setOnLongClickListener {
            MLog.debug(TAG, "OnLongClickListener")
            if (isHapticFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
            stateTo(STATE_LONG_PRESS)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51068", "0020")
            // Returning true consumes the long click, so Android does not also deliver a click
            // when the finger lifts.
            true
        }
        isHapticFeedbackEnabled = true
        findViewById<TextView>(R.id.combo_gift_num)?.typeface =
            FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)
    }

    private fun startComboTextAnim() {
        MLog.debug(TAG, "startComboTextAnim, mAttach:$isAttached, isBigCombo:$isBigCombo")
        // Big mode hides the combo text, so its pulse is never started there.
        if (!isAttached || isBigCombo) return
        // Cancel first so a running pulse restarts from the beginning; the cancel listener snaps
        // the text back to scale 1.
        textAnimator?.cancel()
        if (textAnimator == null) {
            val animator =
                ValueAnimator.ofFloat(1.0f, 1.25f, 1.0f).apply {
                    duration = 1000
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    interpolator = LinearInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator?) {
                            findViewById<View>(R.id.combo_text)?.apply {
                                scaleX = 1F
                                scaleY = 1F
                            }
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            findViewById<View>(R.id.combo_text)?.apply {
                                visibility = VISIBLE
                            }
                        }
                    })
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        findViewById<View>(R.id.combo_text)?.apply {
                            scaleX = value
                            scaleY = value
                        }
                    }
                    // The 100 ms delay applies on every start call, since the same animator is
                    // reused.
                    startDelay = 100
                }
            textAnimator = animator
        }
        textAnimator?.start()
    }

    private fun stopCombo() {
        MLog.debug(TAG, "stop")
        level = 0
        giftNum = ""
        // handler is null while the view is detached, in which case the removal is skipped.
        handler?.removeCallbacks(timeoutRunnable)
        stateDisposable?.dispose()
        lightAnimator?.cancel()
        btnAnimator?.cancel()
        textAnimator?.cancel()
        findViewById<NewRadarAnimView>(R.id.radar).stop()
    }

    private fun setBtnLevel(level: Int) {
        // Levels 1 to 4 map onto indexes 0 to 3, anything else (0, negatives, 5) onto 0; e.g.
        // level 3 picks BG_COMBO_IMAGES[2] (bg_combo_4) and BG_COMBO_LIGHT_IMAGES[2]
        // (bg_combo_light_2).
        val index: Int = if (level < 1 || level > 4) {
            0
        } else {
            level - 1
        }
        findViewById<View>(R.id.combo_btn).setBackgroundResource(BG_COMBO_IMAGES[index])
        findViewById<View>(R.id.combo_light).setBackgroundResource(BG_COMBO_LIGHT_IMAGES[index])
    }

    /**
     * Also clears level and gift count, unlike stopAnim, besides cancelling the timeout and
     * long-press interval.
     */
    fun reset() {
        stopCombo()
    }

    /**
     * Stops the running animations but keeps the level and gift count.
     */
    fun stopAnim() {
        lightAnimator?.cancel()
        btnAnimator?.cancel()
        textAnimator?.cancel()
        findViewById<NewRadarAnimView>(R.id.radar).stop()
    }

    fun hideCombo() {
        MLog.info(TAG, "hideCombo")
        // INVISIBLE keeps the view's layout space while everything is stopped.
        visibility = INVISIBLE
        stopCombo()
    }

    /**
     * Entering idle from any state but click starts the radar, text pulse and light rotation and
     * arms the timeout.
     */
    fun showCombo() {
        MLog.info(TAG, "showCombo")
        visibility = VISIBLE
        stateTo(STATE_IDLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set before showCombo so the start helpers, which return while detached, can run.
        isAttached = true
        if (autoStart) {
            showCombo()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MLog.info(TAG, "onDetachedFromWindow")
        isAttached = false
        stopCombo()
    }

    fun setComboBlock(block: ((state: Int) -> Unit)?) {
        this.comboCallback = block
    }

    /**
     * Has no effect outside big mode.
     */
    fun setComboGiftIcon(path: String) {
        if (isBigCombo) {
            findViewById<ImageView>(R.id.combo_gift_icon)?.apply {
                visibility = VISIBLE
                setImageResource(R.drawable.lr_ic_default_gift)
                // The view tag is the path, so a result for an earlier path is dropped if this is
                // called again with a different one.
                loadImage(this, path, path) { bitmap ->
                    val imageConfig = ImageConfig.defaultImageConfig()
                    // Stores the loaded bitmap in the app image cache under the path only when no
                    // entry exists yet.
                    if (ImageLoader.getCachedBitmapWithConfig(path, imageConfig) == null) {
                        ImageLoader.cacheBitmapWithConfig(
                            path,
                            BitmapDrawable(
                                BasicConfig.getInstance().appContext.resources,
                                bitmap
                            ), imageConfig
                        )
                    }
                }
            }
        }
    }

    fun setComboGiftNum(str: String) {
        MLog.info(TAG, "setComboGiftNum, numStr:$str")
        // Outside big mode the count is ignored, and an unchanged string is not written again.
        if (isBigCombo && giftNum != str) {
            giftNum = str
            findViewById<TextView>(R.id.combo_gift_num).apply {
                visibility = VISIBLE
                text = str
            }
        }
    }

    fun setComboLevel(level: Int) {
        MLog.info(TAG, "setComboLevel, level:$level")
        // Equal values return early, so the radar and backgrounds are only updated on a change.
        if (this.level == level) return
        this.level = level
        findViewById<NewRadarAnimView>(R.id.radar).setRadarLevel(level)
        setBtnLevel(level)
    }

    fun setIsAutoStart(isAuto: Boolean) {
        MLog.info(TAG, "setIsAutoStart, isAuto:$isAuto")
        autoStart = isAuto
    }

    /**
     * Switches which children are shown; big mode also stops the text pulse, while normal mode
     * does not restart it.
     */
    fun setIsBig(isBig: Boolean) {
        MLog.info(TAG, "isBigCombo:$isBig")
        this.isBigCombo = isBig
        if (isBig) {
            textAnimator?.cancel()
            findViewById<View>(R.id.combo_text).apply {
                visibility = GONE
            }
            findViewById<TextView>(R.id.combo_gift_num).apply {
                visibility = VISIBLE
            }
            findViewById<ImageView>(R.id.combo_gift_icon).apply {
                visibility = VISIBLE
            }
        } else {
            findViewById<View>(R.id.combo_text).apply {
                visibility = VISIBLE
            }
            findViewById<TextView>(R.id.combo_gift_num).apply {
                visibility = GONE
            }
            findViewById<ImageView>(R.id.combo_gift_icon).apply {
                visibility = GONE
            }
        }
    }

    /**
     * Sets both the long-press tick period and each tick's animation length; read when a long
     * press starts, so a change applies from the next one.
     */
    fun setLongPressTickDuration(duration: Long) {
        MLog.info(TAG, "setLongPressTickDuration, duration:$duration")
        longPressTickDuration = duration
    }

    /**
     * Read each time the idle branch posts timeoutRunnable, so a new value applies from the next
     * entry into idle.
     */
    fun setTimeout(time: Long) {
        MLog.info(TAG, "setTimeout:$time")
        timeout = time
    }

    private fun stateTo(state: Int) {
        MLog.info(TAG, "stateTo, lastState:${this.state}, state:$state")
        val lastState = this.state
        when (state) {
            STATE_IDLE -> {
                // Ends any long press and restarts the countdown; e.g. with the default 3000 ms,
                // three seconds without a gesture send STATE_TIMEOUT.
                stateDisposable?.dispose()
                handler?.removeCallbacks(timeoutRunnable)
                handler?.postDelayed(timeoutRunnable, timeout)
                when (lastState) {
                    // The click branch already started the light and text, so only the radar is
                    // restarted here.
                    STATE_CLICK -> {
                        findViewById<NewRadarAnimView>(R.id.radar).start(1200, 200)
                    }
                    else -> {
                        findViewById<NewRadarAnimView>(R.id.radar).start(1200)
                        startComboTextAnim()
                        startLightAnim(3000)
                        startComboTextAnim()
                    }
                }
                // Passes the parameter STATE_IDLE, not the stored field.
                comboCallback?.invoke(state)
            }
            STATE_CLICK -> {
                handler?.removeCallbacks(timeoutRunnable)
                stateDisposable?.dispose()
                findViewById<NewRadarAnimView>(R.id.radar).start(200)
                startLightAnim(3000)
                startBtnAnim(200)
                startComboTextAnim()
                comboCallback?.invoke(state)
                // Stored before the recursive call so the idle branch sees STATE_CLICK as
                // lastState; the return then skips the final assignment, which would otherwise
                // overwrite STATE_IDLE with STATE_CLICK.
                this.state = state
                stateTo(STATE_IDLE)
                return
            }
            STATE_LONG_PRESS -> {
                handler?.removeCallbacks(timeoutRunnable)
                stateDisposable?.dispose()
                // The text pulse stays off for the whole hold and restarts when the release leads
                // back to idle.
                textAnimator?.cancel()
                // Ticks first at 0 ms, then every longPressTickDuration ms on the main thread;
                // e.g. at 200 ms, holding for 900 ms gives five ticks, at 0, 200, 400, 600 and 800
                // ms.
                stateDisposable = Observable.interval(
                    0,
                    longPressTickDuration,
                    TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    startBtnAnim(longPressTickDuration)
                    startLightAnim(longPressTickDuration)
                    findViewById<NewRadarAnimView>(R.id.radar).start(longPressTickDuration)
                    if (isHapticFeedbackEnabled) {
                        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    }
                    // state is the captured stateTo parameter, so every tick reports
                    // STATE_LONG_PRESS.
                    comboCallback?.invoke(state)
                }, { e ->
                    MLog.info(TAG, "doLongPressAnim error:$e")
                })
            }
            STATE_TIMEOUT -> {
                // Only removes the runnable and reports; the animators keep running until the
                // owner stops them.
                handler?.removeCallbacks(timeoutRunnable)
                comboCallback?.invoke(STATE_TIMEOUT)
            }
        }
        // Assigned only after the branch has run, so every callback above still reads the
        // previous state as this.state.
        this.state = state
    }

    private fun loadImage(
        view: ImageView,
        path: String,
        viewTag: String,
        function: ((bitmap: Bitmap) -> Unit)? = null
    ) {
        // The tag is read back right away so the callback compares against this call's value.
        view.tag = viewTag
        val tag = view.tag
        Glide.with(view)
            .asBitmap()
            .load(path)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // Compares with equals, so only the most recent tag set on the view lets the
                    // bitmap through.
                    if (view.tag == tag) {
                        view.setImageBitmap(resource)
                        function?.invoke(resource)
                    }
                }
            })
    }

    private fun startBtnAnim(duration: Long) {
        MLog.debug(TAG, "startComboBtnAnim, mAttach:$isAttached")
        // Skipped while detached, like the other start helpers.
        if (!isAttached) return
        btnAnimator?.cancel()
        if (btnAnimator == null) {
            // One squeeze from scale 1 down to 0.85 and back per start, with no repeat; e.g. with
            // duration 200 the smallest size comes at 100 ms.
            btnAnimator = ValueAnimator.ofFloat(1.0f, 0.85f, 1.0f).apply {
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator?) {
                        findViewById<RelativeLayout>(R.id.combo_layout)?.apply {
                            scaleX = 1F
                            scaleY = 1F
                        }
                    }
                })
                addUpdateListener {
                    val value = it.animatedValue as Float
                    findViewById<RelativeLayout>(R.id.combo_layout)?.apply {
                        scaleX = value
                        scaleY = value
                    }
                }
            }
        }
        btnAnimator?.apply {
            this.duration = duration
            start()
        }
    }

    private fun startLightAnim(duration: Long = DEFAULT_ANIM_DURATION) {
        MLog.debug(TAG, "startLightAnim, duration:$duration, mAttach:$isAttached")
        if (!isAttached) return
        lightAnimator?.cancel()
        if (lightAnimator == null) {
            lightAnimator =
                ObjectAnimator.ofFloat(findViewById(R.id.combo_light), "rotation", 0f, 360f).apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationCancel(animation: Animator?) {
                            findViewById<View>(R.id.combo_light)?.apply {
                                rotation = 0F
                            }
                        }
                    })
                }
        }
        lightAnimator?.apply {
            this.duration = duration
            start()
        }
    }

    /**
     * Posted from the idle branch; it runs only if no gesture or stop removes it within timeout
     * ms.
     */
    private val timeoutRunnable = Runnable {
        stateTo(STATE_TIMEOUT)
    }

    companion object {

        const val TAG = "NewComboView"

        /**
         * Default for startLightAnim's duration parameter.
         */
        const val DEFAULT_ANIM_DURATION = 1500L

        /**
         * Default long-press tick period and per-tick animation length.
         */
        const val SHORT_ANIM_DURATION = 200L

        const val DEFAULT_TIMEOUT = 3000L

        /**
         * State codes passed to the combo callback.
         */
        const val STATE_IDLE = 0

        const val STATE_CLICK = 1

        const val STATE_LONG_PRESS = 2

        const val STATE_TIMEOUT = 3

        /**
         * Indexed by setBtnLevel with level minus 1, in this order.
         */
        val BG_COMBO_IMAGES = arrayOf(
            R.drawable.bg_combo_1,
            R.drawable.bg_combo_3,
            R.drawable.bg_combo_4,
            R.drawable.bg_combo_2
        )

        val BG_COMBO_LIGHT_IMAGES = arrayOf(
            R.drawable.bg_combo_light_1,
            R.drawable.bg_combo_light_3,
            R.drawable.bg_combo_light_2,
            R.drawable.bg_combo_light_4
        )

    }
}
