/*
 * Shows a one-line bubble tip above the bottom toolbar at most once per calendar day for each tip
 * name. A tip comes either from IUserGrownCore when the view is created or from a bus event, and
 * both paths check the stored show date. scheduleTips then waits three seconds before showTips
 * fills the text, positions the view with layoutBubble and asks RuleManager to show it. The shown
 * date is saved in CommonPref only when RuleManager runs the show callback. Leaving the channel,
 * rotating or destroying calls resetBubble, which hides the view, dismisses the rule and cancels
 * any pending timer.
 */
package com.yy.mobile.ui.commontip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore
import com.yy.mobile.entlive.client.bottomtoolbar.MenuViewPortraitLayoutChangeEvent
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.usergrowntask.IUserGrownCore
import com.garvato.core.usergrowntask.event.BottomBubbleTipsEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import tv.athena.util.FP
import com.yy.mobile.util.pref.CommonPref

class BottomBubbleTipsController() : AbstractViewController() {

    private val TAG = "BottomBubbleTipsController"
    private var eventBinder: EventBinder<BottomBubbleTipsController>? = null
    private var showDisposable: Disposable? = null
    private lateinit var tipsView: TextView
    /**
     * Produces one string per calendar day, so comparing two formatted dates compares days, not
     * times.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * The preference key is this prefix joined directly to the tip name, so name "abc" gives
     * BUBBLE_TIP_SHOWabc, and it holds the last day that tip was shown.
     */
    private val showKeyPrefix = "BUBBLE_TIP_SHOW"
    private var pendingTips: String = ""

    private fun showTips(tipsEvent: BottomBubbleTipsEvent?, date: String) {
        // There is nothing to show for a missing event or empty text.
        if (tipsEvent == null || FP.empty(tipsEvent.bubbleTips)) {
            return
        }
        // The text is set before layoutBubble because that method measures the view, and the
        // measured width depends on the text.
        tipsView.text = tipsEvent.bubbleTips
        MLog.info(
            TAG,
            "showTips gameId:${tipsEvent.gameId} name:${tipsEvent.name},tips:${tipsEvent.bubbleTips}"
        )
        if (!layoutBubble()) {
            MLog.info(TAG, "handleBubbleLocation = false")
            return
        }
        // The first callback runs when RuleManager lets the bubble show and the second when it is
        // dismissed. The date is stored only in the first, so a tip that is refused here can be
        // tried again on a later event.
        RuleManager.showBubble("BottomBubbleTips", ShowConfig(4), {
            persistShownDate(tipsEvent, date)
            show()
            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51010", "0042")
        }, {
            hide()
        })
    }

    private fun persistShownDate(tipsEvent: BottomBubbleTipsEvent?, date: String) {
        tipsEvent ?: return
        CommonPref.getInstance()?.putString(showKeyPrefix + tipsEvent.name, date)
    }

    /**
     * Disposing the timer keeps a tip scheduled in the last three seconds from appearing after the
     * channel is left, the screen rotates or the controller is destroyed.
     */
    private fun resetBubble() {
        hide()
        cancelRule()
        RxUtils.dispose(showDisposable)
    }
    fun initData(){
        val core = CoreFactory.getCore(
            IUserGrownCore::class.java
        )
        val tipsEvent = core.bubbleTipsEvent
        MLog.info(TAG, "tipsEvent.name:${tipsEvent?.name}")
        val date = dateFormat.format(Date())
        // A missing stored value reads as the empty string, which never equals a formatted date,
        // so a tip never shown before always passes.
        if (tipsEvent != null) {
            // Each tip is shown at most once per day
            if (date != CommonPref.getInstance()!!.getString(showKeyPrefix + tipsEvent.name, "")) {
                MLog.info(TAG, "initData showTips")
                scheduleTips(tipsEvent, date)
            }
        }
    }

    private fun cancelRule() {
        RuleManager.dismissBubble("BottomBubbleTips")
    }

    /**
     * Returns false when there is no activity or root view, when the layout params are not
     * RelativeLayout params, or when the measured width is zero or less. It still returns true if
     * the toolbar core or view is missing, keeping only the bottom alignment and the 52dp margin.
     */
    private fun layoutBubble(): Boolean {
        activity ?: return false
        mRootView?.let { view ->
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val layoutParams = view.layoutParams as? RelativeLayout.LayoutParams ?: return false
            layoutParams.apply {
                val margin = DensityUtil.dip2px(activity, 52f)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = margin
                MLog.info(TAG, "text width = ${view.measuredWidth}")
                if (view.measuredWidth <= 0) {
                    MLog.info(TAG, "text width is invalid")
                    return false
                }
                val bottomToolBarCore =
                    CoreFactory.getCore(IBottomToolBarCore::class.java) ?: return@apply
                val menuView = bottomToolBarCore.toolBarView ?: return@apply
                var arr = intArrayOf(-1, -1)
                menuView.getLocationInWindow(arr)
                if (!isLandScape) {
                    // Stored so that onMenuViewPortraitLayoutChangeEvent can skip relayout when
                    // the anchor has not moved, and only portrait positions are stored.
                    lastAnchorViewLeftLc = arr[0]
                }
                MLog.info(
                    TAG,
                    "handleBubbleLocation, left, arr[0] = ${arr[0]}, menuView.measuredWidth = ${menuView.measuredWidth}"
                )
                // Centres the bubble over the toolbar view. For example, anchor x 300, toolbar
                // width 100 and bubble width 200 give 300 - (200 - 100) / 2 = 250. A negative
                // result keeps the previous left margin.
                val left = arr[0] - (view.measuredWidth - menuView.measuredWidth) / 2
                if (left >= 0) {
                    leftMargin = left
                }
            }
            view.layoutParams = layoutParams
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.layout_bottom_bubble_tip, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        resetBubble()
    }

    override fun onOrientationChanged(isLandScape: Boolean) {
        // Rotation only cancels the current tip, and nothing reschedules it here.
        resetBubble()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tipsView must be assigned before initData, because a scheduled showTips writes to it.
        tipsView = view!!.findViewById(R.id.tips)
        MLog.info(TAG, "onViewCreated start hide()")
        // Starts hidden so that the view appears only through the RuleManager show callback.
        hide()
        mRootView?.setOnClickListener {
            // Tapping the bubble dismisses its rule in RuleManager.
            cancelRule()
        }
        initData()
    }

    fun showBottomBubbleTips(tipsEvent: BottomBubbleTipsEvent?) {
        MLog.info(
            TAG,
            "showBottomBubbleTips"
        )
        val date = dateFormat.format(Date())
        if (tipsEvent != null) {
            // Applies the same once-per-day check as initData, for tips delivered on the bus.
            if (date != CommonPref.getInstance()!!.getString(showKeyPrefix + tipsEvent.name, "")) {
                MLog.info(TAG, "BusEvent showTips")
                scheduleTips(tipsEvent, date)
            }
        }
    }
    private fun scheduleTips(tipsEvent: BottomBubbleTipsEvent?, date: String){
        // Only one tip can be pending, because a new schedule cancels the previous timer, so the
        // last tip within three seconds wins.
        RxUtils.dispose(showDisposable)
        // Fires after three seconds on the main thread, where view changes are allowed.
        showDisposable = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe(Consumer {
                showTips(tipsEvent, date)
            })
    }
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused for later binds.
        if (eventBinder == null) {
            eventBinder = BottomBubbleTipsControllerEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun leaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        resetBubble()
    }

    /**
     * Holds -1 until a portrait layout records the toolbar's x position.
     */
    private var lastAnchorViewLeftLc = -1

    fun onMenuViewPortraitLayoutChangeEvent(event: MenuViewPortraitLayoutChangeEvent) {
        MLog.info(TAG, "MenuViewPortraitLayoutChange")
        // No relayout happens while the controller is hidden or in landscape.
        if (isHidden()) {
            return
        }
        if (isLandScape) {
            return
        }
        val bottomToolBarCore =
            CoreFactory.getCore(IBottomToolBarCore::class.java) ?: return
        val menuView = bottomToolBarCore.toolBarView ?: return
        val arr = intArrayOf(-1, -1)
        menuView.getLocationOnScreen(arr)
        // Relays out only when the toolbar's x position differs from the last one recorded by
        // layoutBubble.
        if (lastAnchorViewLeftLc == arr[0]) {
            return
        }
        MLog.info(
            TAG,
            "reset bubble location, lastAnchorViewLeftLc:$lastAnchorViewLeftLc, newLeftLc:${arr[0]}"
        )
        layoutBubble()
    }
}
