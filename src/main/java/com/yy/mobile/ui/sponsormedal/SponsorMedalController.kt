/*
 * Asks ISponsorCore to refresh the sponsor state whenever the user is found to be in a channel or
 * an identity-grabbing notice arrives. attach binds bus events through a lazily made
 * SponsorMedalControllerEventBinder and refreshes at once if the channel is already joined. Later
 * refreshes come from onJoinChannelSuccess and onIdentityGrabbingNoticeEvent, which the binder
 * calls. onDispose unbinds, so events stop reaching this controller.
 */
package com.yy.mobile.ui.sponsormedal

import android.content.Context
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.channel.ChannelState
import com.garvato.core.sponsor.ISponsorCore
import com.garvato.event.sponsor.IdentityGrabbingNoticeEvent

class SponsorMedalController : EmptyEventCompat() {
    companion object {
        private const val logTag = "SponsorMedalController"
    }

    private var eventBinder: EventBinder<SponsorMedalController>? = null
    private var context: Context? = null
    /**
     * Set only in attach while in a channel, and 0L otherwise.
     */
    private var currentTopMicId: Long = 0L

    fun onIdentityGrabbingNoticeEvent(event: IdentityGrabbingNoticeEvent) {
        MLog.info(logTag, "#onIdentityGrabbingNoticeEvent  event = " + event)
        ICoreManagerBase.getCore(ISponsorCore::class.java).refreshSponsorState()
    }

    fun attach(context: Context) {
        this.context = context
        // Binding comes before the state check so that a join arriving after attach still leads to
        // a refresh.
        onEventBind()
        if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel) {
            currentTopMicId = ChannelApi.Factory.get().currentTopMicId
            ICoreManagerBase.getCore(ISponsorCore::class.java).refreshSponsorState();
        }
    }

    fun onDispose() {
        onEventUnBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is made once and reused over later bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = SponsorMedalControllerEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Guards the case where unbind runs before any bind.
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Decides from the current channel state, not from the event's contents.
        if (ChannelApi.Factory.get().channelState == ChannelState.In_Channel) {
            ICoreManagerBase.getCore(ISponsorCore::class.java).refreshSponsorState();
        }
    }
}
