/*
 * Renders a one-line tip from a CenterTipsBean and can run a per-second countdown that ends by
 * invoking the bean's countDownBlock. setData sends TYPE_0 and TYPE_2 to a plain-text path and
 * every other type to a path that puts a Base64-decoded, highlighted nickname in front of the
 * text. Both paths share the countdown counter and the single subscription field. Each call
 * disposes the previous timer first, so only one countdown runs at a time, and detaching from the
 * window disposes it as well. updateCountdown overwrites the counter that a running timer reads,
 * which changes how many ticks remain.
 */
package com.yy.live.module.gesturesgift.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.live.module.commonfuncnotice.EmojiUtil
import com.yy.live.module.gesturesgift.bean.CenterTipsBean
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CenterTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val logTag = "CenterTipsView"
    /**
     * Seconds remaining: the timer decrements it, the go-button click handler reads it, and
     * updateCountdown overwrites it.
     */
    private var countdown = 0
    private var subscription: Disposable? = null

    init {
        inflate(context, R.layout.layout_center_tips_view, this);
    }

    fun setData(bean: CenterTipsBean) {
        when (bean.type) {
            CenterTipsBean.TYPE_0 -> {
                setFailText(bean)
            }
            CenterTipsBean.TYPE_2 -> {
                setFailText(bean)
            }
            else -> {
                setText(bean)
            }
        }
    }

    fun updateCountdown(time: Int) {
        countdown = time
    }

    /**
     * Shows guideToast unchanged and hides the go button. The first tick fires at once, so with
     * countDownTime 3 the ticks at 0, 1 and 2 s bring the counter to 0, and the tick at 3 s calls
     * countDownBlock and stops the timer.
     */
    private fun setFailText(data: CenterTipsBean) {
        RxUtils.dispose(subscription)
        findViewById<ImageView>(R.id.go_btn).visibility = View.GONE
        setOnClickListener(null)
        var tips = findViewById<TextView>(R.id.content)
        tips.setText(data.guideToast)
        if(data.countDownTime > 0){
            countdown = data.countDownTime
            subscription = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (countdown > 0){
                        countdown--
                    }else{
                        data.countDownBlock?.invoke()
                        RxUtils.dispose(subscription)
                    }
                }, RxUtils.errorConsumer(logTag))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RxUtils.dispose(subscription)
    }

    @SuppressLint("SetTextI18n")
    private fun setText(data: CenterTipsBean) {
        RxUtils.dispose(subscription)
        // Without a nickname nothing new is shown and only the bean is logged; the earlier timer
        // has already been disposed.
        if (TextUtils.isEmpty(data.nick)) {
            MLog.error(logTag, data.toString())
            return
        }

        val nickS =
            EmojiUtil.truncateEmojiSafe(3, String(Base64Utils.decode(data.nick!!, Base64Utils.DEFAULT)))
        var stringBuilder = SpannableStringBuilder()
        if(data.countDownTime > 0){
            countdown = data.countDownTime
            // The text is rebuilt on every tick, and the first tick runs immediately, so the view
            // shows the decremented count from the start.
            subscription = Flowable.interval(0,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if(countdown > 0){
                        countdown--
                        stringBuilder.clear()
                        stringBuilder.append(nickS).append(data.guideToast)
                        if(data.type == CenterTipsBean.TYPE_4 || data.type == CenterTipsBean.TYPE_5){
                            // For TYPE_4 and TYPE_5 the remaining seconds follow the text. With
                            // nick "ab", toast "cd" and counter 4 the text is "abcd 4s", length 7.
                            // The second span therefore runs from 7-1-1=5 to 7 and colours "4s",
                            // while the first colours the nick.
                            stringBuilder.append(" ${countdown}s")
                            stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FFF582")),0, nickS.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FFF582")), stringBuilder.length- "$countdown".length -1, stringBuilder.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        val tips = findViewById<TextView>(R.id.content)
                        tips.setText(stringBuilder)
                    }else{
                        data.countDownBlock?.invoke()
                        RxUtils.dispose(subscription)
                    }
                }, RxUtils.errorConsumer(logTag))
        }else{
            stringBuilder.append(nickS).append(data.guideToast ?: "")
            stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FFF582")),0, nickS.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val tips = findViewById<TextView>(R.id.content)
            tips.setText(stringBuilder)
        }

        // The go button, and a click that passes the remaining seconds to block, appear only for
        // TYPE_4 with a non-null block; otherwise the button is hidden and the view's listener
        // ignores clicks.
        if(data.type == CenterTipsBean.TYPE_4 && data.block != null){
            findViewById<ImageView>(R.id.go_btn).visibility = View.VISIBLE
            this.setOnClickListener(){
                data.block?.invoke(countdown)
            }
        }else{
            findViewById<ImageView>(R.id.go_btn).visibility = View.GONE
            setOnClickListener(){

            }
        }
    }
}
