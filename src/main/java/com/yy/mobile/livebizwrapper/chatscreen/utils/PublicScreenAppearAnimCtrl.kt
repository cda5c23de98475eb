/*
 * Slides the public chat view up from below when it first appears. attach hides the view by
 * offsetting it 2000 pixels down and arms canAnim when the mini component is not loaded, then
 * starts a 1000 ms timer. The view is animated back either by triggerAnimIfNeed while canAnim
 * holds or by that timer, whichever comes first. Leaving a channel re-arms canAnim, and a pre-join
 * hides the view again and restarts the timer. Animator start and end are forwarded to the
 * attached IAppearCtrl.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils

import android.animation.Animator
import com.duowan.mobile.basemedia.levelanim.DefaultAnimatorConfig
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.minlib.livetemplate.factory.LiveTemplateFactory
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PublicScreenAppearAnimCtrl : EmptyEventCompat(), IPublicScreenAppearCtrl,
    Animator.AnimatorListener {
    private var target: IAppearCtrl? = null
    private var animator: Animator? = null
    /**
     * Cleared when a play actually runs, so later triggerAnimIfNeed calls do nothing until
     * onLeaveChannel sets it again.
     */
    private var canAnim = false
    private var eventBinder: EventBinder<PublicScreenAppearAnimCtrl>? = null
    private var timeoutDisposable: Disposable? = null

    private fun playAnim() {
        // Disposing the pending timer keeps it from starting a second play after this one.
        RxUtils.dispose(timeoutDisposable)
        target?.apply {
            // The work is posted to the view's message queue, so it runs on the view's thread even
            // when playAnim is called from the timer's thread.
            getTarget()?.post {
                canAnim = false
                val height = getTarget()!!.measuredHeight.toFloat()
                MLog.info(TAG, "play anim height=$height")
                // Any running animator is cancelled first so that two animators never drive
                // translationY at once.
                animator?.cancel()
                // The 2000-pixel hiding offset is replaced by the view's measured height as the
                // start value. For a view 300 pixels tall, it moves from 300 to 0 over 500 ms.
                animator = DefaultAnimatorConfig.createTransYAnimator(getTarget()!!, height, 0f, 500L)
                animator?.addListener(this@PublicScreenAppearAnimCtrl)
                animator?.start()
            }
        }
    }

    private fun startTimeout() {
        RxUtils.dispose(timeoutDisposable)
        // This is the fallback if nothing triggers the animation within 1000 ms. The error branch
        // also plays, so the view is not left off screen.
        timeoutDisposable = Flowable.timer(1000L, TimeUnit.MILLISECONDS).subscribe({
            MLog.info(TAG, "anim time out")
            playAnim()
        }, {
            MLog.info(TAG, "anim time out")
            playAnim()
        })
    }

    override fun triggerAnimIfNeed() {
        MLog.info(TAG, "triggerAnimIfNeed canAnim=$canAnim")
        if (canAnim) {
            MLog.info(TAG, "show notify message anim")
            playAnim()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        MLog.info(TAG, "onAnimationEnd")
        target?.onAnimEnd()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        MLog.info(TAG, "onAnimationStart")
        target?.onAnimStart()
    }

    /**
     * With the timer disposed and target null, any later playAnim call finds no target and does
     * nothing.
     */
    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        onEventUnBind()
        RxUtils.dispose(timeoutDisposable)
        target = null
        animator?.cancel()
    }

    override fun attach(ctrl: IAppearCtrl) {
        onEventBind()
        MLog.info(TAG, "onCreate target=${ctrl.hashCode()}")
        target = ctrl
        // The animation is armed only when the mini component is not loaded.
        canAnim = !LiveTemplateFactory.isMiniComponentLoad
        MLog.info(TAG, "onCreate canAnim=$canAnim")
        if (canAnim) {
            // The 2000-pixel offset keeps the view out of sight until the animation brings it
            // back.
            target?.getTarget()?.translationY = 2000f
            startTimeout()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused each time events are bound again.
        if (eventBinder == null) {
            eventBinder = PublicScreenAppearAnimCtrlEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun onJoinChannel(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannel")
    }

    fun onLeaveChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "onLeaveChannel")
        // This re-arms the animation for the next channel according to the mini component state at
        // that moment.
        canAnim = !LiveTemplateFactory.isMiniComponentLoad
    }

    fun onPreJoinChannel(event: PreJoinChannelEvent) {
        MLog.info(TAG, "onPreJoinChannel")
        // The view is hidden and the timer restarted, but canAnim is not changed, so only the
        // timer or an earlier re-arm will show it.
        target?.getTarget()?.translationY = 2000f
        startTimeout()
    }
}
