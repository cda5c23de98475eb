/*
 * Shows bless notices one at a time as a tip that slides in from the left, taking them in order
 * from a queue. Each tip stays for 4.5 s before the next one is taken. All timing runs on one
 * main-looper handler: scheduleShow posts showRunnable after 100 ms, showTip polls the queue and
 * schedules hideRunnable, and hideRunnable clears the view and schedules the next show. That chain
 * keeps running until the queue is empty. Events arrive through the binder, which is bound on
 * attach and unbound on detach. A visible public-message event, or clearTips(true), drops the
 * queue and the shown tip.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.livebizwrapper.chatscreen.event.BlessEvent
import com.yy.mobile.livebizwrapper.chatscreen.event.PublicMessageVisilibityEventArgs
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.utils.PublicMessagePlusManager

import java.util.LinkedList

class BlessNoticeView : LinearLayout, EventCompat {

    /**
     * A found view is kept until clearViewCache, even after removeAllViews discards it. A null
     * result is looked up again on the next call, because getOrPut treats null as absent.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var eventBinder: EventBinder<BlessNoticeView>? = null

    /**
     * True from showTip until hideRunnable runs. While it is true, scheduleShow does nothing, so
     * queued tips wait.
     */
    private var tipShowing = false
    private var pendingTips = LinkedList<String>()
    /**
     * Text of the tip on screen, reset to "" after it hides. onBlessNotice compares against it to
     * extend the tip instead of queueing a duplicate.
     */
    private var currentContent = ""
    constructor(context: Context) : super(context)

    private var handler = Handler(Looper.getMainLooper())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.removeCallbacksAndMessages(null)
        // Restarts the hide or show chain that the detach stopped.
        if (tipShowing) scheduleHide() else scheduleShow()
        onEventBind()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
        onEventUnBind()
    }

    private fun scheduleShow() {
        if (!tipShowing) {
            // Removing first keeps at most one show pending, so several notices arriving within
            // 100 ms lead to a single showTip.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 100L)
        }

    }

    private fun scheduleHide() {
        // Re-posting moves the hide to 4.5 s from now, which is how a repeated notice extends the
        // tip.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 4500L)
    }

    val runnable: Runnable
        get() = showRunnable

    private val showRunnable = object : Runnable {
        override fun run() {
            showTip()
        }

    }
    private val hideRunnable = object : Runnable {
        override fun run() {
            removeAllViews();
            tipShowing = false

            // Tries the next tip after 100 ms. With an empty queue, showTip does nothing and the
            // chain stops until onBlessNotice calls scheduleShow again.
            scheduleShow()
            currentContent = ""
        }

    }

    private fun showTip() {

        // poll returns null on an empty queue, and isEmpty treats that as empty, so nothing shows
        // and tipShowing stays false.
        var content = pendingTips.poll()
        if (!TextUtils.isEmpty(content)) {
            MLog.info("BlessNoticeView", "showTip")
            currentContent = content
            tipShowing = true
            val view = LayoutInflater.from(context).inflate(R.layout.bless_tip_layout, this, false)
            view.findViewById<TextView>(R.id.bless_tv).setText(content)
            removeAllViews();
            this.addView(view)

            val shortSide = ScreenUtil.getInstance().shortSide.toFloat()
            // Slides the tip in from one short screen side to its left, accelerating into place
            // over 800 ms. fillAfter keeps it at the end position.
            val animation = TranslateAnimation(
                    -shortSide,
                    0f,
                    0f,
                    0f
            )
            animation.fillAfter = true
            animation.duration = 800L
            animation.interpolator = AccelerateInterpolator()
            startAnimation(animation)
            scheduleHide()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Only true clears; false does nothing. Clearing drops the queue, every pending post and the
     * shown tip, and resets tipShowing so a later notice can show at once.
     */
    fun clearTips(allTipsCancel: Boolean) {
        if (allTipsCancel) {
            tipShowing =false
            pendingTips.clear()
            handler.removeCallbacksAndMessages(null)
            removeAllViews()
        }

    }

    /**
     * A hidden-state event is ignored.
     */
    fun recPublicMessageVisilibityEvent(args: PublicMessageVisilibityEventArgs) {
        if (args.visible) {
            tipShowing =false
            pendingTips.clear()
            handler.removeCallbacksAndMessages(null)
            removeAllViews()
        }
    }

    fun onBlessNotice(args: BlessEvent) {
        var isPlus = PublicMessagePlusManager.getPublicMessagePlusSwitch(context)
        MLog.info("BlessNoticeView", "onBlessNotice: ${args.text} isPlus: $isPlus")
        var text = args.text
        // Empty text, or the plus switch being on, drops the notice after logging.
        if (!TextUtils.isEmpty(text) && !isPlus) {
            // If the text is same as current, we extend the duration
            if (TextUtils.equals(args.text, currentContent)) {
                scheduleHide()
            } else {
                pendingTips.offer(text)
                scheduleShow()
            }
        }
    }

    fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache.getOrPut(id) {
            findViewById(id)
        }
    }


    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            // The binder is created once and reused across every attach.
            eventBinder = BlessNoticeViewEventBinder()
        }
        eventBinder!!.bindEvent(this)

    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

}
