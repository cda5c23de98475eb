/*
 * Routes bus events to MicOrderOrOnlinePresenter. bindEvent does its work only when it can flip an
 * atomic invoke flag from false to true. When it does, it stores the presenter as target and
 * subscribes to 21 event types on the default RxBus, with each subscription feeding the shared
 * mProjectConsumer and each disposable kept in mSniperDisposableList. projectEventConsume drops
 * events while invoke is unset. Otherwise it tests the event against every type in turn and calls
 * the matching presenter handler inside its own try block. A throwing handler is reported to
 * BusEventErrorHandler under a label instead of escaping into the subscription.
 */
package com.yy.mobile.ui.mic

import com.duowan.mobile.basemedia.api.event.ChannelMicKickEvent
import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetAudienceList_EventArgs
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisClear_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisLeave_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class MicOrderOrOnlinePresenterEventBinder : EventProxy<MicOrderOrOnlinePresenter>() {
    override fun bindEvent(_target: MicOrderOrOnlinePresenter) {
        // While the flag stays set, a repeated bindEvent adds no second set of subscriptions, so
        // each event is delivered once per type.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        // target is assigned before any subscription is made, so events from these subscriptions
        // never find it unset.
        this@MicOrderOrOnlinePresenterEventBinder.target =  _target;
        // Each disposable is collected in mSniperDisposableList so the subscriptions can be
        // released together.
        this.mSniperDisposableList.add(RxBus.getDefault().register(IAudienceClient_onGetAudienceList_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_onMicOderLineUserInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisMuti_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateMicTurn_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateControlMic_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisMutiList_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisClear_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisLeave_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(ChannelMicKickEvent::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onServerRespond_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java, true).subscribe(mProjectConsumer))
        // This list and the type checks in projectEventConsume must stay in step. A registered
        // type with no check is dropped, and a check with no registration never fires.
        this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
    }

    override fun projectEventConsume(event: Any?) {
        // Events arriving while invoke is false are ignored, even if a subscription still delivers
        // them.
        if (!invoke.get()) {
            return
        }
        // The checks are independent ifs rather than else-if. An event that is an instance of
        // several listed types therefore reaches each matching handler, in this order.
        if (event is IAudienceClient_onGetAudienceList_EventArgs) {
            // Each handler gets its own try, so one handler's exception neither skips the later
            // checks nor ends the bus subscription.
            try {
                // The presenter shows this list only when the mic is not opened and the ids match
                // its stored ones.
                target.onGetAudienceList(event)
            } catch (e: Throwable) {
                // The label names the handler in error reports; in a few blocks it differs from
                // the presenter method's name.
                BusEventErrorHandler.reportError(target, "onGetAudienceList", event, e)
            }
        }
        if (event is IMicClient_onMicOderLineUserInfo_EventArgs) {
            try {
                // Leads only to an adapter refresh in the presenter.
                target.onMicOrderLineUserInfo(event)
            } catch (e: Throwable) {
                // Reported as onGetBasicUserInfo, the name the presenter logs, rather than its
                // method name.
                BusEventErrorHandler.reportError(target, "onGetBasicUserInfo", event, e)
            }
        }
        if (event is IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs) {
            try {
                // Has an effect only outside mic-queue mode, where it refreshes the online count.
                target.onUpdateCurrentChannelOnlineCount(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelOnlineCount", event, e)
            }
        }
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                // Stores the event's channel ids in the presenter and restarts its refresh loop.
                target.onJoinChannelSuccess(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e)
            }
        }
        if (event is IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
            try {
                // Restarts the refresh loop in the presenter.
                target.onAudienceQueryTopMicInfo2(event)
            } catch (e: Throwable) {
                // Reported without the trailing 2 of the method name.
                BusEventErrorHandler.reportError(target, "onAudienceQueryTopMicInfo", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateisMuti_EventArgs) {
            try {
                // This mic-state event and the next two restart the presenter's refresh loop.
                target.onChannelMicStateIsMuti(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateisMuti", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) {
            try {
                target.onChannelMicStateFirstAddMic(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateFirstAddMic", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) {
            try {
                target.onChannelMicStateDragAddMic(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateDragAddMic", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateMicTurn_EventArgs) {
            try {
                // The presenter only logs this event.
                target.onChannelMicStateMicTurn(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateMicTurn", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) {
            try {
                // Sets the countdown to -1 under control-mic; otherwise it passes the event's
                // value on when that value is positive.
                target.onChannelMicStateFirstMicUpdateClock(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateFirstMicUpdateClock", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs) {
            try {
                // Passes the event's value to the countdown without filtering.
                target.onChannelMicStateFirstMicStopUpdateClock(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateFirstMicStopUpdateClock", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateControlMic_EventArgs) {
            try {
                // Shows or hides the first list item according to the control-mic state.
                target.onChannelMicStateControlMic(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateControlMic", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs) {
            try {
                // Sets the countdown from the event's seconds.
                target.onChannelMicStateFirstMicStopTenUpdateClock(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateFirstMicStopTenUpdateClock", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateisMutiList_EventArgs) {
            try {
                // From here through updateCurrentChannelInfo, every dispatched handler restarts
                // the refresh loop.
                target.onChannelMicStateIsMutiList(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateisMutiList", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateisClear_EventArgs) {
            try {
                target.onChannelMicStateIsClear(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateisClear", event, e)
            }
        }
        if (event is IChannelMicStateClient_channelMicStateisLeave_EventArgs) {
            try {
                target.onChannelMicStateIsLeave(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "channelMicStateisLeave", event, e)
            }
        }
        if (event is ChannelMicKickEvent) {
            try {
                target.onChannelMicKick(event)
            } catch (e: Throwable) {
                // Reported under the label the presenter logs for a kick, not the method name.
                BusEventErrorHandler.reportError(target, "channelMicStateMicKickLeave", event, e)
            }
        }
        if (event is ILianMaiClient_onServerRespond_EventArgs) {
            try {
                target.onServerRespond(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onServerRespond", event, e)
            }
        }
        if (event is IChannelLinkClient_onChannelRolesChange_EventArgs) {
            try {
                // The presenter logs the role change before restarting the loop.
                target.onChannelRolesChange(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "onChannelRolesChange", event, e)
            }
        }
        if (event is IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
            try {
                // A mic queue change brings an immediate refresh instead of waiting up to 30
                // seconds.
                target.onUpdateCurrentChannelMicQueue(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", event, e)
            }
        }
        if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                // Any channel info update triggers a full refresh, including one that changes the
                // mode, because requestData re-reads the mode on every tick.
                target.onUpdateCurrentChannelInfo(event)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", event, e)
            }
        }
    }
}
