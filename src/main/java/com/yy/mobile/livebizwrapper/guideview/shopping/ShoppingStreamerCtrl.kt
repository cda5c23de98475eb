/*
 * Shows a shopping streamer banner that slides into a host container, and forwards shopping tip
 * text to the channel marquee. onCreate binds bus events, keeps the container and starts observing
 * the activity-scoped ShoppingEntryViewModel. Two paths feed in. A ShowShoppingStreamerEvent goes
 * through showStreamer, which inflates or reuses streamerView, slides it in, and then starts a
 * timer that slides it out again. Tip strings from the view model go through streamerObserver to
 * showTip. onDestroy reverses onCreate.
 */
package com.yy.mobile.livebizwrapper.guideview.shopping

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.duowan.mobile.livebasebiz.event.MarqueePriority
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

private const val TAG = "ShoppingStreamerCtrl"

class ShoppingStreamerCtrl: EventCompat {

    private var container: ViewGroup? = null
    private var streamerView: View? = null
    /**
     * Pending 4-second hide timer; disposed before a new one starts, on channel join and on
     * destroy.
     */
    private var hideDisposable: Disposable? = null
    private var eventBinder: EventBinder<ShoppingStreamerCtrl>? = null

    /**
     * unregisterStreamerListener must run before container is nulled, because it finds the
     * activity through container's context.
     */
    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        onEventUnBind()
        unregisterStreamerListener()
        container = null
        RxUtils.dispose(hideDisposable)
    }

    /**
     * Must be called before any event can reach this object, since showStreamer and the listeners
     * do nothing while container is null.
     */
    fun onCreate(container: ViewGroup) {
        MLog.info(TAG, "onCreate")
        onEventBind()
        this.container = container
        registerStreamerListener()
    }

    /**
     * Does nothing unless the container's context is a FragmentActivity, so the view model is
     * shared with the activity's other users.
     */
    private fun registerStreamerListener() {
        MLog.info(TAG, "registerStreamerListener")
        val activity = container?.context
        if (activity is FragmentActivity) {
            ViewModelProvider(activity).get(ShoppingEntryViewModel::class.java).tipText.observeForever(streamerObserver)
            ViewModelProvider(activity).get(ShoppingEntryViewModel::class.java).registerTipListener()
        }
    }

    private fun unregisterStreamerListener() {
        MLog.info(TAG, "unregisterStreamerListener")
        val activity = container?.context
        if (activity is FragmentActivity) {
            ViewModelProvider(activity).get(ShoppingEntryViewModel::class.java).tipText.removeObserver(streamerObserver)
        }
    }

    /**
     * Clears any banner and pending hide left over from the previous channel, then registers the
     * tip listener again.
     */
    fun onJoinChannelSuccess(eventArgs: OnJoinChannelSuccessForBaseMedia) {
        MLog.info(TAG, "onJoinChannelSuccess")
        container?.removeAllViews()
        RxUtils.dispose(hideDisposable)
        registerStreamerListener()
    }

    /**
     * 展示主播动态，显示后延时隐藏。
     */
    fun onShowShoppingStreamer(eventArgs: ShowShoppingStreamerEvent) {
        MLog.info(TAG, "onShowShoppingStreamer content=${eventArgs.readContent()}")
        showStreamer(eventArgs.readContent())
    }

    /**
     * Each tip string emitted by the view model's tipText is turned into a marquee message.
     */
    private val streamerObserver = Observer<String> {
        MLog.info(TAG, "receiver stream tip: $it")
        showTip(it)
    }

    /**
     * Reuses a single inflated view across calls. A second show before the hide finishes replaces
     * the text and replays the slide-in.
     */
    private fun showStreamer(content: String) {
        container?.removeAllViews()
        if (streamerView == null) {
            container?.let {
                streamerView = LayoutInflater.from(it.context).inflate(R.layout.shopping_streamer_layout, container, false)
            }
        }
        streamerView?.let { v ->
            val nick: TextView? = v.findViewById(R.id.shopping_nick)
            nick?.let {
                it.text = content
            }
            // The reused view may still be attached to a previous parent, and adding it again
            // without detaching would fail.
            streamerView?.let { v1 ->
                val parent = v1.parent
                if (parent is ViewGroup) {
                    parent.removeView(streamerView)
                }
            }
            container?.addView(streamerView)
            // Measured unconstrained so the slide distance matches the view's natural width.
            streamerView!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            MLog.info(TAG, "streamerView.measuredWidth=${streamerView?.measuredWidth}")
            val width = streamerView?.measuredWidth ?: ScreenUtil.getInstance().getShortSide()
            // Slides in from off-screen left. For example, a width of 300 animates translationX
            // from -300 to 0, and the hide timer starts only when that finishes.
            animateTranslation(v, -width.toFloat(), 0f) {
                MLog.info(TAG, "show, start hide timer")
                scheduleHide()
            }
        }
    }

    /**
     * Disposing first means repeated shows restart the countdown instead of stacking hide timers.
     */
    private fun scheduleHide() {
        RxUtils.dispose(hideDisposable)
        hideDisposable = Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    MLog.info(TAG, "startHideDelay")
                    streamerView?.let {
                        // Slides back out to minus the measured width, then empties the container
                        // so the next show starts clean.
                        animateTranslation(it, 0f, -it.measuredWidth.toFloat()) {
                            MLog.info(TAG, "hide")
                            container?.removeAllViews()
                        }
                    }
                }
    }

    /**
     * Posted on RxBus at MarqueePriority.NONE.
     */
    private fun showTip(text: String) {
        val message = ShoppingTipMessage()
        message.text = text
        RxBus.getDefault().post(DefaultBusAppendRevenueMessageEventArgs(message, MarqueePriority.NONE))
    }

    /**
     * Runs a 200 ms translationX animation. The callback runs only from onAnimationEnd, and a
     * cancel does not invoke it.
     */
    private fun animateTranslation(view: View, from: Float, to: Float, function: (Unit) -> Unit) {
        ObjectAnimator.ofFloat(view, "translationX", from, to).run {
            duration = 200
            start()
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    MLog.info(TAG, "onAnimationEnd")
                    function(Unit)
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    MLog.info(TAG, "onAnimationStart")
                }
            })
        }
    }

    /**
     * The binder is created once and reused, so after onEventUnBind the same binder is bound
     * again.
     */
    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = ShoppingStreamerCtrlEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }
}
