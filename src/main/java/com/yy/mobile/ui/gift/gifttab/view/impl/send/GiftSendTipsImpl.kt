/*
 * A bubble tip view that shows a text and passes taps to a registered listener, and can also fire
 * that listener by itself after a delay. The content and visibility setters write straight into
 * the inflated views, so they depend on init having run. One RxJava subscription is shared by the
 * timer, a manual tap and detaching from the window, and each of them disposes it.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.ui.gift.gifttab.view.IGiftSendTips
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

open class GiftSendTipsImpl constructor(context: Context, val controller: BaseGiftSendController) : YYRelativeLayout(context), IGiftSendTips {

    private val logTag = "GiftSendTipsImpl"

    private var content: String? = "赠送主播，主播会感激你哦！！"
        set(value) {
            field = value
            findViewById<TextView>(R.id.send_tips_content)?.text = value
        }

    private var clickListener: IGiftSendTips.OnSendTipsClickListener? = null
    /**
     * Starts as GONE only in the field; property initializers skip the setter, so the view's real
     * visibility is untouched until setVisible is called.
     */
    private var visibleState: Int = View.GONE
        set(value) {
            field = value
            findViewById<FrameLayout>(R.id.gift_send_tips_root).visibility = value
        }

    private var seconds: Int = 5

    override fun getTipsContent() = content
    override fun setTipsContent(content: String?) {
        this.content = content
    }
    override fun getOnSendTipsClickListener() = clickListener
    override fun setOnSendTipsClickListener(onSendTipsClickListener: IGiftSendTips.OnSendTipsClickListener?) {
        clickListener = onSendTipsClickListener
    }
    override fun getVisible() = visibleState
    override fun setVisible(visible: Int) {
        visibleState = visible
    }
    override fun getShowTime() = seconds
    override fun setShowTime(showTime: Int) {
        seconds = showTime
    }

    private var subscription: Disposable? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_giftsend_tips, this)
        root.findViewById<BubbleLayout>(R.id.gift_send_tips_root).setOnClickListener {
            clickListener?.onClick()
            // Disposing here stops a pending timer from firing the listener a second time after a
            // manual tap.
            subscription?.dispose()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription?.dispose()
    }

    // Triggers the click listener once after the given number of seconds.
    override fun setTipsGravity(gravity: Int) {

        // interval emits 0, 1, 2, … and each tick is moved to the main thread before it touches
        // the listener; only tick 0 acts, so an argument of 3 gives one click three seconds later,
        // and the stream is then disposed.
        subscription = Observable.interval(gravity.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it == 0L) {
                        clickListener?.onClick()
                        subscription?.dispose()
                    }
                }) { MLog.error(logTag, it.toString()) }
    }

}
