/*
 * Shows and hides a signup bubble inside a live-broadcast container in response to signup events.
 * attach stores the context and container and binds the event bus. receiveActCom then either
 * builds and shows the bubble through showSignup or tears it down. destroy unbinds and cancels the
 * countdown. The bubble layout, signup view and countdown subscription live in fields and are
 * reused across events, so showing and hiding should go through these methods to keep them
 * consistent.
 */
package com.yy.live.module.liveActive

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.liveActive.event.LiveActComSignupEvent
import com.garvato.core.mobilelive.IMobileLiveCore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class LiveActiveController : EmptyEventCompat() {
    private var context: Context? = null
    /**
     * Holds the running countdown subscription. It is disposed before a new countdown starts, when
     * a status other than 1 arrives, and in destroy.
     */
    private var disposable: Disposable? = null
    private var floatContainer: ViewGroup? = null
    private var bubbleLayout: RelativeLayout? = null
    private var signupView: LiveActiveBroadCastView? = null
    private var eventBinder: EventBinder<LiveActiveController>? = null
    private val TAG = "LiveActiveController"

    /**
     * Unbinding first means no further event can start a new countdown after the current one is
     * disposed.
     */
    fun destroy() {
        onEventUnBind()
        if (disposable != null) {
            disposable!!.dispose()
        }
        disposable = null
    }

    fun attach(context: Context, container: ViewGroup) {
        this.context = context
        floatContainer = container
        onEventBind()
    }

    /**
     * Returns early if switchCamera(true) returns false, so nothing is built or shown. Views are
     * created lazily once a context exists. The bubble and the view are added only when they have
     * no parent, so repeated events reuse them instead of stacking copies.
     */
    fun showSignup(sget: LiveActComSignupEvent?) {
        val isSuc = CoreFactory.getCore(IMobileLiveCore::class.java).switchCamera(true)
        if (!isSuc) {
            return
        }
        if (bubbleLayout == null && context != null) {
            bubbleLayout = RelativeLayout(context!!)
        }
        if (signupView == null && context != null) {
            signupView = LiveActiveBroadCastView(context!!)
        }
        // A null event or null extraParams gives null content. An empty or missing value leaves
        // the view's previous text.
        val content = sget?.extraParams?.get("signupContent")
        if (!TextUtils.isEmpty(content)) {
            if (signupView != null) {
                signupView!!.setContent(content!!)
            }
        }
        // The bubble is 272dp wide and anchored to the bottom-left, 58dp above the container's
        // bottom edge.
        val width = ScreenUtil.getInstance().dpToPx(272)
        val lpC = RelativeLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT)
        lpC.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lpC.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        lpC.bottomMargin = ScreenUtil.getInstance().dpToPx(58)
        if (bubbleLayout != null) {
            bubbleLayout!!.setVisibility(View.VISIBLE)
        }
        if (floatContainer != null && bubbleLayout?.parent == null) {
            floatContainer!!.addView(bubbleLayout, lpC)
        }
        if (signupView != null) {
            // Closing detaches the view and the bubble but keeps both references, so the next
            // showSignup reattaches the same objects.
            signupView!!.setBubbleCloseCallback(object : CloseBubbleCallback {
                override fun onClose() {
                    if (bubbleLayout != null && signupView != null) {
                        bubbleLayout!!.removeView(signupView)
                    }
                    if (floatContainer != null && bubbleLayout != null) {
                        floatContainer!!.removeView(bubbleLayout)
                    }
                }
            })
        }
        if (signupView != null) {
            val lpS = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lpS.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            lpS.leftMargin = ScreenUtil.getInstance().dpToPx(12 + 6)
            if (bubbleLayout != null && signupView!!.parent == null) {
                bubbleLayout!!.addView(signupView, lpS)
            }
        }
        val time = sget?.extraParams?.get("signupTime")
        val status = sget?.extraParams?.get("signupStatus")
        // With status "1" the view gets signupUrl when it is non-empty, and an empty url keeps
        // whatever was set before. Any other status, including a missing one, clears the url with
        // null.
        if (status == "1") {
            val url = sget?.extraParams?.get("signupUrl")
            if (!TextUtils.isEmpty(url)) {
                if (signupView != null) {
                    signupView!!.setUrl(url)
                }
            }
        } else {
            if (signupView != null) {
                signupView!!.setUrl(null)
            }
        }
        // signupTime must parse with toInt. A non-numeric string throws here, before any
        // subscription exists.
        if (!TextUtils.isEmpty(time)) {
            // Cancels the earlier countdown so that only one timer drives the view.
            if (disposable != null) {
                disposable!!.dispose()
            }
            disposable = rxCountdown(
                    time!!.toInt())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer({ integer ->
                        if (integer != null && integer == 0
                                && signupView != null && bubbleLayout != null
                                && floatContainer != null) {
                            if (bubbleLayout != null) {
                                bubbleLayout!!.setVisibility(View.GONE)
                            }
                            bubbleLayout!!.removeView(signupView)
                            floatContainer!!.removeView(bubbleLayout)
                        } else if (!TextUtils.isEmpty(status)) {
                            // Status "2" shows the remaining seconds after the content
                            if (status == "2") {
                                signupView!!.setContent("$content ${integer}s")
                            }
                        }
                    }
                    ), Consumer({ throwable -> MLog.error(TAG, throwable.toString()) }))
        }
    }

    // Emits countTime, countTime - 1, ..., 0, one value per second
    private fun rxCountdown(countTime: Int): Observable<Int> {
        // A negative time is clamped to 0, so the countdown emits a single 0 at once and the
        // bubble closes immediately.
        var countTime = countTime
        if (countTime < 0) {
            countTime = 0
        }
        val finalCountTime = countTime
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(object : Function<Long, Int> {
                    override fun apply(increaseTime: Long): Int {
                        // interval ticks 0, 1, 2, … so with finalCountTime 5 this yields 5, 4, …,
                        // 0. take(6) then completes the stream after 0.
                        return (finalCountTime - increaseTime).toInt()
                    }
                })
                .take((finalCountTime + 1).toLong())
    }

    /**
     * signupStatus 1 shows the bubble. Any other value cancels the countdown, hides and removes
     * the bubble, and drops signupView so a later show builds a fresh view. bubbleLayout is kept
     * for reuse.
     */
    fun receiveActCom(event: LiveActComSignupEvent) {
        if (event.signupStatus == 1) {
            showSignup(event)
        } else {
            if (disposable != null) {
                disposable!!.dispose()
            }
            if (bubbleLayout != null) {
                bubbleLayout!!.setVisibility(View.GONE)
            }
            if (signupView != null && bubbleLayout != null && floatContainer != null) {
                bubbleLayout!!.removeView(signupView)
                floatContainer!!.removeView(bubbleLayout)
                signupView = null
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across unbind and rebind cycles.
        if (eventBinder == null) {
            eventBinder = `LiveActiveController$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    interface CloseBubbleCallback {
        fun onClose()
    }
}
