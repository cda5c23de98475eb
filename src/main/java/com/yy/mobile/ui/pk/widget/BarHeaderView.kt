/*
 * Header of the PK bar that shows a logo and a once-per-second countdown, and posts
 * EndOfCountDownEvent on RxBus when the count reaches zero. setCountDown restarts the ticker only
 * when the new value differs from the current remaining time. The interval decrements
 * remainingTime on the main thread and disposes itself at zero, and cancelCountDown stops it from
 * outside. It inflates nothing itself and finds its children among the views already inside it.
 */
package com.yy.mobile.ui.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.ui.pk.event.EndOfCountDownEvent
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.util.RxUtils
import com.yy.union.builtin.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class BarHeaderView : RelativeLayout {

    private var timeView: TextView? = null
    private var logoView: ImageView? = null

    private var countDownDisposable: Disposable? = null
    private var remainingTime: Long = 0

    private val requestOptions = RequestOptions().also {
        it.placeholder(R.drawable.multi_pk_ready_logo)
        it.error(R.drawable.multi_pk_ready_logo)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        initViews()
    }

    private fun updateCountDown(leftTime: Long) {
        // The ticker decrements remainingTime, so a new value equal to the current local count is
        // ignored and the running ticker keeps going.
        if (remainingTime != leftTime) {
            remainingTime = leftTime
            val timeFormatStr = NewPkActivitiesUtils.formatDuration(remainingTime)
            timeView?.text = timeFormatStr

            // The previous subscription is disposed first so that only one ticker changes
            // remainingTime at a time.
            RxUtils.dispose(countDownDisposable)
            countDownDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long> {
                        // Example with leftTime 3: the first tick fires at once and shows 2, then
                        // 1, then 0, one second apart. The next tick finds 0, posts the event and
                        // stops. A leftTime of 0 or less posts the event on the first tick.
                        override fun accept(t: Long) {
                            // t 从 0 开始
                            if (remainingTime > 0) {
                                val newTime = --remainingTime
                                val timeFormatStr = NewPkActivitiesUtils.formatDuration(newTime)
                                timeView?.text = timeFormatStr
                            } else { //到结束时间
                                postEndOfCountDownEvent()
                                RxUtils.dispose(countDownDisposable)
                            }
                        }
                    })
        }
    }

    private fun initViews() {
        timeView = findViewById(R.id.time_tv)
        logoView = findViewById(R.id.logo_iv)

        // The layout must contain time_tv, because the non-null assertion throws otherwise.
        timeView?.typeface = FontUtils.getTypeface(timeView!!.context, FontUtils.FontType.YY_Regular)
    }

    private fun postEndOfCountDownEvent() {
        RxBus.getDefault().post(EndOfCountDownEvent())
    }

    fun setCountDown(leftTime: Long) {
        updateCountDown(leftTime)
    }

    fun loadLogo(url: String) {
        if (logoView != null) {
            Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(url)
                    .into(logoView!!)
        }
    }

    fun cancelCountDown() {
        RxUtils.dispose(countDownDisposable)
    }
}
