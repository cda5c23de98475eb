/*
 * Displays the link status with an avatar, a status text and a countdown. update switches on
 * STATUS. MATCHING stops any countdown and shows a matching image. PLAYING reports the link as
 * shown, loads the avatar and starts a countdown of duration seconds. Every other status hides the
 * view and stops the countdown. The countdown is one RxJava interval subscription held in
 * countdownDisposable, which is disposed before each restart, on MATCHING and other statuses, and
 * on detach. showPlaying sets the playing look without a countdown or statistic. countdown_tv,
 * status_tv and icon_iv are looked up by id each time.
 */
package com.yy.newuserlink.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.ui.pk.widget.PersonCircleImageView
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.newuserlink.hido.NewUserLinkStatistic
import com.yy.union.builtin.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class StatusView : RelativeLayout, IStatusCtrl {
    /**
     * 连麦状态
     */
    var status: STATUS = STATUS.UNKNOWN
    /**
     * 连麦倒计时时长，单位秒
     */
    var duration = 90L

    /**
     * At most one countdown subscription lives at a time, because startCountdown disposes the old
     * one before replacing it.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * 剩余倒计时回调
     */

    private var countdownListener: ((Long) -> Unit)? = null

    /**
     * Glide 头像加载选项
     */
    private val requestOptions = RequestOptions.placeholderOf(R.drawable.default_portrait)
        .error(R.drawable.default_portrait)

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    private fun init() {
    }

    /**
     * The listener receives elapsed seconds, not remaining ones. With duration 90 it gets 0
     * through 90 while the label runs from 90s down to 0s.
     */
    fun setOnCountdownListener(listener: (Long) -> Unit) {
        countdownListener = listener
    }

    private fun startCountdown() {
        RxUtils.dispose(countdownDisposable)
        // interval emits 0 at once and then once per second. take(duration+1) allows 91 ticks for
        // 90, so the label ends at 剩余 0s and the stream completes. The tick count is fixed here.
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .take(duration+1)
            .subscribe {
                // duration is read again on every tick, so changing it mid-countdown changes the
                // shown number but not how many ticks arrive.
                findViewById<TextView>(R.id.countdown_tv).text = "剩余 ${duration-it}s"
                countdownListener?.invoke(it)
            }
    }

    fun showPlaying(avatarUrl: String){
        status = STATUS.PLAYING
        // This hides the countdown and starts none, but a running countdown is not disposed here.
        findViewById<TextView>(R.id.countdown_tv).visibility = View.GONE
        loadAvatar(avatarUrl )
        findViewById<TextView>(R.id.status_tv).text = "正在连麦"
        setVisibility(View.VISIBLE)
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the ticks so they no longer write to views after the view leaves the window.
        RxUtils.dispose(countdownDisposable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        init()
    }


    fun loadAvatar(avatarUrl: String) {
        // Glide is skipped unless the context is a live Activity; in that case icon_iv keeps its
        // current image.
        if (isActivityAlive(context)) {
            Glide.with(context)
                .asBitmap()
                .apply(requestOptions)
                .load(avatarUrl)
                .into(
                    findViewById<PersonCircleImageView>(R.id.icon_iv)
                )
        }
    }

    override fun update(status: STATUS, avatarUrl: String) {
        MLog.info("StatusView", "udpate status view $status $avatarUrl")
        when (status) {
            STATUS.MATCHING -> {
                RxUtils.dispose(countdownDisposable)
                findViewById<TextView>(R.id.countdown_tv).visibility = View.GONE
                findViewById<PersonCircleImageView>(R.id.icon_iv).setImageResource(R.drawable.matching)
                findViewById<TextView>(R.id.status_tv).text = "匹配中..."
            }
            STATUS.PLAYING -> {
                NewUserLinkStatistic.reportLinkShown()
                findViewById<TextView>(R.id.countdown_tv).visibility = View.VISIBLE
                loadAvatar(avatarUrl)
                findViewById<TextView>(R.id.status_tv).text = "正在连麦"
                // This initial text has no trailing s. The first interval tick, delivered through
                // the main thread, replaces it with 剩余 {duration}s.
                findViewById<TextView>(R.id.countdown_tv).text = "剩余 $duration"//倒计时

                setVisibility(View.VISIBLE)
                startCountdown()
            }
            else -> {
                setVisibility(View.GONE)
                RxUtils.dispose(countdownDisposable)
            }
        }
        // The field is stored after the UI switch, so it holds the last value passed in, even for
        // statuses that hide the view.
        this.status = status

    }

    private fun isActivityAlive(context: Context?): Boolean {
        val realContext: Activity? =
            if (context != null && context is Activity){
                context
            }  else {
                null
            }
        // isDestroyed exists only from API 17, so older versions check isFinishing alone. A
        // non-Activity context always yields false.
        return realContext != null && !realContext.isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !realContext.isDestroyed)
    }
}
