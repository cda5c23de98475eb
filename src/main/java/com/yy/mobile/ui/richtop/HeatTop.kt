/*
 * Drives a heat-rank badge in a live channel for the current top-mic anchor. It takes the rank
 * from a query and from two entertainment-core broadcasts, shows it as TOP text, and plays scale
 * and sweep animations. Query results and fever-value notices both go through showRank. showRank
 * applies updates at least 1000 ms apart and defers the newest later one through a main-looper
 * handler. All subscriptions live in one CompositeDisposable: onJoinChannel clears and refills it,
 * while release disposes it, cancels the pending runnable and unbinds the event binder.
 */
package com.yy.mobile.ui.richtop

import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.ShowFireVoteIncAnimEvent
import com.duowan.mobile.entlive.events.WebOpenCommonWebComponentEventArgs
import com.duowan.mobile.main.kinds.Kinds
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.ent.fevervalue.domain.pb.nano.FeverValue
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.richtop.abtest.HeatTopEffectABTest
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.hotlist.IHotListCore
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * rootView may be null; then every view field stays null and all view work is skipped through safe
 * calls.
 */
class HeatTop(private val rootView: View?) : EmptyEventCompat() {

    private var rootLayout: YYRelativeLayout? = null   //热力榜（显示排名）的根布局
    private var isLandscape: Boolean = false
    private var lastUpdateTime = Long.MIN_VALUE   //上一次更新时间

    private var rank: Int = -1
    private var combovalue: Int = -1
    /**
     * Bound to the main looper, so deferred DelayRunnable updates run on the same thread as the
     * main-thread observers.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var label: String = ""
    private var top100Layout: LinearLayout? =
        null   //展示TOP100文案的布局

    private var heatText: TextView? = null   //展示“TOP xx”（或热力榜文字）
    private var fireValueIncAnim: FireIncAnimView? = null

    private var eventBinder: EventBinder<HeatTop>? = null

    private var effectImage: ImageView? = null   //展示闪光动画

    /**
     * Holds the single pending deferred update, so a newer one can replace it and release can
     * cancel it.
     */
    private var delayRunnable: DelayRunnable? = null

    private val disposables = CompositeDisposable()

    /**
     * Views are looked up before broadcasts are registered, so notice handlers see the view fields
     * already assigned.
     */
    init {
        onEventBind()
        initView()
        registerBroadcasts()
    }

    /**
     * Names what triggered an effect. startEffectAnim only flashes for HEAT_TOP, TOP3 and
     * BORADCAST, so LIAN_BAN_TEXT never flashes.
     */
    enum class AnimationFrom {
        HEAT_TOP, TOP3, LIAN_BAN_TEXT, BORADCAST
    }

    companion object {
        const val TAG = "HeatTop"
    }

    private fun initView() {
        top100Layout = rootView?.findViewById(R.id.ll_heat_top100)
        effectImage = rootView?.findViewById(R.id.iv_effect_heat_top)
        rootLayout = rootView?.findViewById(R.id.rl_heat_top_root)
        heatText = rootView?.findViewById(R.id.tv_heat)

        fireValueIncAnim = rootView?.findViewById(R.id.fire_value_inc_Anim)
        rootLayout?.let {
            // For each click passed through ViewUtils.throttledClicks with 500L, it reports the
            // statistic and posts a web-component event carrying the guide page and a top offset
            // in dp.
            ViewUtils.throttledClicks(it, 500L).subscribe({

                reportStatistics()
                RxBus.getDefault().post(
                    WebOpenCommonWebComponentEventArgs(
                        getGuideUrl(),
                        (computeOffset() / (BasicConfig.getInstance()?.appContext?.resources
                            ?: Resources.getSystem()).displayMetrics.density).toInt()
                            , ScreenUtil.getInstance().shortSide
                            , "ffffff"
                            , 0.0f
                    )
                )
            }, {
                MLog.debug(TAG, "[xyj][mRLHeatTopRoot][clickErr:${it.message}]")
            })
        }
    }

    /**
     * Each call adds two new subscriptions, so disposables must be cleared first, as onJoinChannel
     * does, or every notice would be handled twice.
     */
    private fun registerBroadcasts() {
        MLog.info(TAG, "registerAnchorFeverValueBroadcast")
        disposables.add(
            CoreFactory.getEntCore().registerBroadcast(FeverValue.AnchorFevervalueChangeNotice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Notices for any anchor other than the current top-mic anchor are dropped.
                    if (ChannelApi.Factory.get().currentTopMicId != it.anchorId) return@subscribe
                    MLog.info(
                        TAG, "FeverValueBroadcast rank = ${it.oldValue}  " +
                                "combovalue = ${it.newValue} uid = ${it.anchorId}"
                    )

                    // The notice's oldValue is used as the rank and newValue as the combo count,
                    // with the flash off.
                    showRank(it.oldValue, it.newValue, false)
                }, {
                    MLog.info(TAG, "AnchorFevervalueChangeNotice throwable " + it.message)
                })
        )

        disposables.add(
            CoreFactory.getEntCore().registerBroadcast(FeverValue.AnchorClimbNotice::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (ChannelApi.Factory.get().currentTopMicId != it.anchorId) return@subscribe
                    MLog.info(TAG, "[xyj][AnchorClimbNotice][闪光通知]")
                    // A climb notice only flashes the sweep; the rank text is left unchanged, and
                    // the AB-test check still applies.
                    startEffectAnim(AnimationFrom.BORADCAST, true)
                }, {
                    MLog.info(TAG, "AnchorFevervalueChangeNotice throwable " + it.message)
                })
        )


    }


    /**
     * Scales from out and to in at the same time, each around its own centre over 250 ms. The
     * handler runs only after the scale-in ends. Nothing happens if either view is null.
     */
    private fun animSwitchView(
        from: View?,
        to: View?,
        handler: ((Unit) -> Unit)? = null
    ) {
        if (from == null || to == null) return
        val w1 = from.width / 2f
        val h1 = from.height / 2f
        scaleOutView(from, w1, h1)

        val w2 = to.width / 2f
        val h2 = to.height / 2f
        // With flash false, the startEffectAnim call at the end of the scale-in never starts the
        // sweep.
        scaleInView(AnimationFrom.BORADCAST, false, to, w2, h2) {
            handler?.invoke(Unit)
        }
    }

    /**
     * Measures with UNSPECIFIED specs, so the view reports its unconstrained natural width and
     * height.
     */
    private fun measureView(view: View): FloatArray {
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(w, h)
        return floatArrayOf(view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
    }

    /**
     * The badge shrinks while the increment view grows. Once it has grown, its light animation
     * runs, and the callback given to startLightAnim swaps back to the badge.
     */
    private fun showFireValueIncAnim() {
        MLog.info(TAG, "showFireValueIncAnim")
        animSwitchView(rootLayout, fireValueIncAnim) {
            fireValueIncAnim?.startLightAnim {
                animSwitchView(fireValueIncAnim, rootLayout)
            }
        }
    }

    private fun scaleInView(
        from: AnimationFrom,
        flash: Boolean,
        view: View,
        w: Float,
        h: Float,
        handler: ((Unit) -> Unit)? = null
    ) {
        // Made visible first, because a GONE view does not draw its animation.
        view.visibility = View.VISIBLE
        // Scales from 0 to full size around the pivot (w, h), in pixels relative to the view.
        val animation = ScaleAnimation(0f, 1f, 0f, 1f, w, h)
        animation.duration = 250

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                rootLayout?.requestLayout()
                startEffectAnim(from, flash)
                handler?.invoke(Unit)
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        view.startAnimation(animation)

    }

    private fun scaleOutView(
        view: View,
        w: Float,
        h: Float,
        handler: ((Unit) -> Unit)? = null
    ) {
        val animation = ScaleAnimation(1f, 0f, 1f, 0f, w, h)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Set GONE at the end because the animation does not fill after; otherwise the
                // view would snap back to full size.
                view.visibility = View.GONE
                rootLayout?.requestLayout()
                handler?.invoke(Unit)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        animation.duration = 250
        view.startAnimation(animation)
    }

    /**
     * Called by HeatTopEventBinder for each ShowFireVoteIncAnimEvent; the event's content is not
     * read.
     */
    fun onShowFireVoteIncAnim(event: ShowFireVoteIncAnimEvent) {
        MLog.info(TAG, "onShowFireVoteIncAnim")
        showFireValueIncAnim()
    }

    private fun startEffectAnim(from: AnimationFrom, flash: Boolean) {
        // The AB test gates every flash. When it is off, nothing happens whatever the source or
        // flag.
        if (Kinds.get(HeatTopEffectABTest::class.java).isEnabled()) {
            MLog.info(TAG, "[xyj][startEffectAnim][闪光动画] from=$from flashEffect=$flash")
            if ((from == AnimationFrom.TOP3 || from == AnimationFrom.HEAT_TOP || from == AnimationFrom.BORADCAST) && flash) {
                startEffectAnimation()
            }
        }
    }


    private fun startEffectAnimation() {
        MLog.info(TAG, "[xyj][startEffectAnimation][闪光动画]" + rootLayout?.width?.toFloat())
        // A width of 0, as before the layout pass, skips the sweep.
        rootLayout?.width?.toFloat()?.let { endX ->
            if (endX > 0) {
                MLog.info(
                    TAG,
                    "[xyj][startEffectAnimation][闪光动画]" + rootLayout?.width?.toFloat()
                )
                effectImage?.visibility = View.VISIBLE
                // Moves the effect image horizontally by the badge width over 600 ms, then hides
                // it when the animation ends.
                val anim = TranslateAnimation(
                    0f,
                    endX,
                    0f,
                    0f
                ).apply {
                    duration = 600
                    setAnimationListener(
                        object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation?) {
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                MLog.info(TAG, "[xyj][onAnimationEnd][闪光动画结束]")
                                effectImage?.visibility = View.GONE
                            }

                            override fun onAnimationStart(animation: Animation?) {
                                MLog.info(TAG, "[xyj][onAnimationStart][闪光动画开始]")
                            }
                        }
                    )
                }
                effectImage?.startAnimation(anim)
            }
        }
    }

    /**
     * Examples: rank 2 with combo 3 gives TOP2 | 连榜X3 in light yellow; rank 2 with combo 0 gives
     * TOP2; rank 37 gives TOP50; rank 0, -1 or anything above 100 falls back to 热力榜 in white.
     */
    private fun updateRankText(rank: Int, combovalue: Int) {
        val text: String
        val color: String
        if (1 <= rank && 3 >= rank) {
            text = if (combovalue == 0) "TOP$rank" else "TOP$rank" + " | " + "连榜X$combovalue"
            color = "#FFFFF4AD"
        } else if (4 <= rank && 10 >= rank) {
            text = "TOP10"
            color = "#FFFFF4AD"
        } else if (11 <= rank && 50 >= rank) {
            text = "TOP50"
            color = "#FFFFF4AD"
        } else if (51 <= rank && 100 >= rank) {
            text = "TOP100"
            color = "#FFFFF4AD"
        } else {
            text = "热力榜"
            color = "#FFFFFFFF"
        }
        heatText?.text = text
        heatText?.setTextColor(Color.parseColor(color))
    }


    private fun getGuideUrl(): String {
        return if (EnvUriSetting.getUriSetting().isTestEnv) {
            "https://webtest.example/hotrank_sy202006/guide.html"
        } else {
            "https://web.example/hotrank_sy202006/guide.html"
        }
    }


    private fun computeOffset(): Float {

        // Uses 70% of the y size reported by ResolutionUtils for the view's context; for example,
        // 2000 px gives 1400 px.
        return ResolutionUtils.getScreenSize(rootView?.context, null).y * 0.7F
    }

    /**
     * Only records the flag for the click statistic; nothing is re-laid out.
     */
    fun onOrientationChanged(isLandscape: Boolean) {
        this.isLandscape = isLandscape
    }

    fun release() {
        // After dispose, any later add to disposables is disposed at once, so subscriptions made
        // by later queryHeatTop or onJoinChannel calls are cancelled immediately.
        disposables.clear()
        disposables.dispose()
        // Cancels any deferred rank update so it cannot run after release.
        delayRunnable?.let {
            handler.removeCallbacks(it)
        }
        onEventUnBind()
        fireValueIncAnim?.stopLightAnim()
        rootLayout?.clearAnimation()
        fireValueIncAnim?.clearAnimation()
    }

    fun onJoinChannel() {
        MLog.info(TAG, "onJoinChannelSuccess")
        // Hides the badge until the new anchor's data arrives. Old subscriptions are cleared
        // before re-adding, so broadcasts are not handled twice.
        rootLayout?.visibility = View.GONE
        disposables.clear()
        queryHeatTop()
        registerBroadcasts()
    }

    /**
     * currentTopMicId is read at call time, and the result is applied on the main thread through
     * showRank.
     */
    fun queryHeatTop() {
        MLog.info(
            TAG,
            "queryHeatTop anchor uid = ${ChannelApi.Factory.get().currentTopMicId}"
        )
        disposables.add(
            CoreFactory.getCore(IHotListCore::class.java)
                .getAnchorValue(ChannelApi.Factory.get().currentTopMicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // code 1 is logged as an error and feverValue 2 as hide. Both cases only log
                    // and return, leaving the badge as it was.
                    if (it.code == 1) {
                        MLog.info(TAG, "requestAnchorFeverValue error msg = ${it.message}")
                        return@subscribe
                    }
                    if (it.feverValue == 2) {
                        MLog.info(TAG, "requestAnchorFeverValue hide")
                        return@subscribe
                    }
                    MLog.info(
                        TAG, "requestAnchorFeverValue it.rank=${it.feverLevel} " +
                                "it.combovalue=${it.feverCount} it.lightFlag=${it.feverTotal}"
                    )

                    // feverLevel is the rank, feverCount the combo, and feverTotal equal to 1
                    // turns the flash on.
                    showRank(it.feverLevel, it.feverCount, it.feverTotal == 1)
                }, {
                    MLog.info(TAG, "requestAnchorFeverValue throwable " + it.message)
                })
        )
    }

    private fun showRank(rank: Int, comboValue: Int, flashEffect: Boolean) {
        val currentTime = System.currentTimeMillis()
        // The sentinel is checked first because subtracting Long.MIN_VALUE overflows to a negative
        // number, which would defer every update. Example: an update applied at t=0, then one at
        // t=400 ms, is posted for t=1400; a third at t=700 replaces it and is posted for t=1700.
        if (lastUpdateTime != Long.MIN_VALUE && currentTime - lastUpdateTime < 1000) {
            delayRunnable?.let {
                handler.removeCallbacks(it)
            }
            // When the deferred run calls showRank again, at least 1000 ms have passed since
            // lastUpdateTime, so it is applied.
            delayRunnable = DelayRunnable(rank, comboValue, flashEffect)
            handler.postDelayed(delayRunnable!!, 1000)
        } else {
            this.rank = rank
            updateRankText(rank, comboValue)

            if (rootLayout?.visibility != View.VISIBLE) {
                rootLayout?.visibility = View.VISIBLE
            }
            // Only applied updates move the timestamp, so deferrals do not push the window
            // forward.
            lastUpdateTime = currentTime
            startEffectAnim(AnimationFrom.HEAT_TOP, flashEffect)
        }

    }


    /**
     * Captures one update's values for the delayed call.
     */
    inner class DelayRunnable(val rank: Int, val comboValue: Int, val flashEffect: Boolean) :
        Runnable {
        override fun run() {
            MLog.info(TAG, "delay runnable")
            showRank(rank, comboValue, flashEffect)
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder is reused across bind calls; its compareAndSet guard makes a repeated
        // bindEvent a no-op while it is bound.
        val binder = eventBinder ?: HeatTopEventBinder().also { eventBinder = it }
        binder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private fun reportStatistics() {
        val property = Property()
        // Screen direction is sent as 1 for landscape and 2 otherwise.
        property.putString("scrn_direc_type", if(isLandscape)"1" else "2")
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51063","0006",property)
    }
}
