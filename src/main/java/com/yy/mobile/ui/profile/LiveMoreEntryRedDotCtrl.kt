/*
 * Shows or hides two red-dot views on the live room's more-entry button in response to bus events.
 * It remembers the last decision in redDotShown so the decision can be reapplied after an
 * orientation change. onCreate binds events through LiveMoreEntryRedDotCtrlEventBinder and clears
 * a clicked flag persisted in CommonPref. Clicking the entry sets that flag, which blocks the
 * status-change, red-dot-event and orientation paths until the next channel join clears it. The
 * setters attach the views and onDestroy drops them, after which every show or hide call does
 * nothing.
 */
package com.yy.mobile.ui.profile

import android.view.View

import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.livebasebiz.BdBigCustomerUnReadMessageEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.MoreEntryRedDotEvent
import com.yy.mobile.livebizwrapper.slidefunction.events.MoreEntryRedDotStatusChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

class LiveMoreEntryRedDotCtrl : EmptyEventCompat() {

    companion object {
        const val TAG = "LiveMoreEntryRedDotCtrl"
        // Whether the more-entry button was already clicked in the current live room
        const val clickedCurrentRoomKey = "isClickBtnForCurrentLiveRoom"
    }

    /**
     * Both views may be null; show and hide use safe calls, so a missing view is skipped.
     */
    private var redDot: View? = null
    private var moreRedDot: View? = null
    /**
     * Last state set by status-change, private-unread or big-customer events; onOrientationChange
     * reapplies it, e.g. true with the switch on and no click shows both dots again.
     */
    private var redDotShown: Boolean = false
    private var eventBinder: EventBinder<LiveMoreEntryRedDotCtrl>? = null

    private val config = LiveMoreEntryRedDotConfig()

    /**
     * Attaching this view hides both dots, so a dot shown earlier must be triggered again by a
     * later event.
     */
    fun setMoreRedDot(redDotView: View) {
        moreRedDot = redDotView
        hideRedDot()
    }

    fun setRedDot(redDotView: View) {
        redDot = redDotView
        redDot!!.visibility = View.GONE
    }

    fun onCreate() {
        MLog.debug(TAG, "onCreate")
        onEventBind()
        config.onCreate()
        // Resets the per-room clicked flag; because it persists in CommonPref, a true left from an
        // earlier room would otherwise suppress the dot.
        CommonPref.getInstance().putBoolean(clickedCurrentRoomKey, false)
    }

    fun onDestroy() {
        MLog.debug(TAG, "onDestroy")
        onEventUnBind()
        redDot = null
        moreRedDot = null
        config.onDestroy()
    }

    fun onOrientationChange(isLand: Boolean) {
        val isClick = CommonPref.getInstance().getBoolean(clickedCurrentRoomKey, false)
        MLog.info(TAG, "onOrientationChange isShownRedPoint=$redDotShown switch=${config.isEnabled()} isClick=$isClick")
        if (redDotShown && config.isEnabled() && !isClick) {
            showRedDot()
            MLog.info(TAG, "showRedDot")
        } else {
            hideRedDot()
            MLog.info(TAG, "hideRedDot")
        }
    }

    fun onMoreEntryClicked() {
        hideRedDot()
        // Persisting true makes later status-change, red-dot-event and orientation checks hide the
        // dot until a channel join resets the flag.
        CommonPref.getInstance().putBoolean(clickedCurrentRoomKey, true)
    }

    fun onChannelJoinSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onChannelJoinSuccess")
        // A newly joined room starts unclicked, so the dot can show again.
        config.onCreate()
        CommonPref.getInstance().putBoolean(clickedCurrentRoomKey, false)
    }

    fun onLeaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "leaveCurrentChannel")
        // Hides the views only; redDotShown keeps its value, so an orientation change can bring
        // the dot back.
        hideRedDot()
    }

    fun onRedDotStatusChange(event: MoreEntryRedDotStatusChangeEvent) {
        val isClick = CommonPref.getInstance().getBoolean(clickedCurrentRoomKey, false)
        MLog.info(TAG, "onRedDotStatusChange event=${event.show} switch=${config.isEnabled()} isClick=$isClick")
        // All three conditions must hold to show; e.g. show=true with isClick=true hides the dot
        // and clears redDotShown.
        if (event.show && config.isEnabled() && !isClick) {
            showRedDot()
            redDotShown = true
            MLog.info(TAG, "showRedDot")
        } else {
            hideRedDot()
            redDotShown = false
            MLog.info(TAG, "hideRedDot")
        }
    }

    fun onMoreEntryRedDotEvent(event: MoreEntryRedDotEvent) {
        val isClick = CommonPref.getInstance().getBoolean(clickedCurrentRoomKey, false)
        MLog.info(TAG, "onMoreEntryRedDotEvent:$event isClick=$isClick")
        // Skips the switch check and leaves redDotShown alone, so a dot shown here is hidden on
        // the next orientation change unless another event set redDotShown; show=false does
        // nothing.
        if (event.show && !isClick) {
            showRedDot()
        }
    }

    fun onPrivateUnReadMessageCount(event: IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
        // Ignores the switch and the clicked flag; a count of zero or less changes nothing rather
        // than hiding the dot.
        if (event.unreadCount > 0) {
            showRedDot()
            redDotShown = true
            MLog.info(TAG, "showRedDot")
        }
    }

    fun onBdBigCustomerUnReadMessage(event: BdBigCustomerUnReadMessageEvent) {
        MLog.info(TAG, "onBdBigCustomerUnReadMessageEvent $event")
        // Overwrites redDotShown either way, so false hides a dot that another source showed.
        redDotShown = event.hasUnRead
        if (redDotShown) {
            showRedDot()
        } else {
            hideRedDot()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // Creates the binder once and reuses it on later binds.
        if (null == eventBinder) {
            eventBinder = LiveMoreEntryRedDotCtrlEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private fun hideRedDot() {
        redDot?.visibility = View.GONE
        moreRedDot?.visibility = View.GONE
    }

    private fun showRedDot() {
        redDot?.visibility = View.VISIBLE
        moreRedDot?.visibility = View.VISIBLE
    }
}
