/*
 * Tracks whether the pulse PK animation is showing, as one flag that callers read and write
 * through the logging accessors. The instance binds its event binder as soon as it is constructed.
 * From then on, any join-progress or leave-channel event resets the flag to false. onEventUnBind
 * asks the binder to release those subscriptions.
 */
package com.yy.live.module.pulsepk

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.liveapi.pulsepk.IPulsePkLiveCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore

class PulsePkLiveCoreImpl : AbstractBaseCore(), IPulsePkLiveCore {

    private var eventBinder: EventBinder<PulsePkLiveCoreImpl>? = null
    private var pkShowing: Boolean = false
    override fun isPkAnimShowing(): Boolean {
            MLog.info(TAG, "get isPkShow = $pkShowing")
            return pkShowing
        }

    override fun setPkAnimShowing(pkShow: Boolean) {
            MLog.info(TAG, "setPkShow = $pkShow")
            pkShowing = pkShow
        }

    /**
     * Property initializers above run before this block, so eventBinder is already null when
     * onEventBind checks it and a binder is created here.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()

        // The binder is created once and reused; a second bindEvent on it is ignored by the
        // binder's own once-only guard.
        if (eventBinder == null) {
            eventBinder = `PulsePkLiveCoreImpl$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()

        eventBinder?.unBindEvent()
    }

    /**
     * The event is not inspected, so every progress report, whatever its stage, clears the flag.
     */
    fun onJoinChannelProgress(event: IChannelLinkClient_onJoinChannelProgress_EventArgs) {
        MLog.info(TAG, "onJoinChannelProgress")
        // reset directly, without the logging setter
        pkShowing = false
    }

    fun leaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        pkShowing = false
    }

    companion object {
        const val TAG = "PulsePkLiveCoreImpl"
    }
}
