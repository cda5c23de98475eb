/*
 * Connects an AbstractMicOrderComponent to the app's event buses so that mic-queue, mic-state,
 * channel, role, permission, connectivity, subscription and LianMai events reach the component's
 * handler methods. bindEvent runs only when invoke is still false: it stores the target, then
 * subscribes the inherited project consumer on the default RxBus to thirty-four event types, and
 * the inherited plugin consumer to one anchor auth event on the "Live" plugin bus when that bus is
 * an RxBus. projectEventConsume and pluginEventConsume test each incoming object against those
 * types and call the matching target method. Each handler call is wrapped so that a Throwable goes
 * to BusEventErrorHandler and does not escape, and nothing is dispatched while invoke is false.
 */
package com.yy.mobile.ui.mic;

import com.duowan.mobile.basemedia.api.event.ChannelMicKickEvent;
import com.duowan.mobile.basemedia.api.event.IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.mobilelive.lunmai.AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCheckLianMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onServerRespond_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onDisableAllText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onGetUserPermRes_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDisable_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateDragAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisClear_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisLeave_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMutiList_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisMuti_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelVoiceClient_disableVoice_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * The fields invoke, target, mSniperDisposableList, mProjectConsumer and mPluginConsumer are not
 * declared here, so they come from EventProxy. This subclass only decides which event types are
 * subscribed and which handler on the target each type reaches.
 */
public class AbstractMicOrderComponent$$EventBinder extends EventProxy<AbstractMicOrderComponent> {
    @Override
    public void bindEvent(AbstractMicOrderComponent target) {
        // compareAndSet turns invoke from false to true in one atomic step. If bindEvent is called
        // again, or by two threads at once, only the first caller subscribes. Without this guard,
        // each extra call would add a second set of subscriptions, and every event would reach its
        // handler once per set.
        if (this.invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription is opened. An event delivered as soon
            // as a subscription starts therefore finds the component in place for the consume
            // methods to call.
            this.target = target;
            // The Disposable returned by each subscribe goes into mSniperDisposableList, which is
            // the only reference this class keeps to these subscriptions. Every default-bus
            // subscription shares mProjectConsumer, so events are told apart by their type inside
            // projectEventConsume, not by which subscription delivered them.
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateMicTurn_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateDisable_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateControlMic_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateDragAddMic_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateisMuti_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateisMutiList_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateisClear_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateisLeave_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // ChannelMicKickEvent comes from the basemedia API package, not from the plugin events
            // package. It is still subscribed on the same default bus with the same consumer as
            // its neighbours.
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(ChannelMicKickEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelVoiceClient_disableVoice_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateisOpen_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicStateisColse_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // Connectivity changes travel the same route as the channel events. The component only
            // sees them while this binder has invoke set.
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onDisableAllText_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(ILianMaiClient_onServerRespond_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(ILianMaiClient_onCheckLianMaiAuth_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onForbiddenUserText_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // This is the last default-bus subscription. These calls run in the same order as the
            // instanceof checks in projectEventConsume, so the two lists can be compared line by
            // line when an event type is added or removed.
            this.mSniperDisposableList.add(RxBus.getDefault().toObservable(IChannelLinkClient_onGetUserPermRes_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // The plugin bus is looked up by the name "Live". If that lookup gives null or a bus
            // that is not an RxBus, only the anchor auth subscription is skipped. The default-bus
            // subscriptions above stay active and invoke stays true.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                // This event uses mPluginConsumer instead of the project consumer, which keeps
                // plugin-bus traffic apart from the default-bus dispatch chain. Its Disposable
                // joins the same list as the others.
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).toObservable(AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
        }
    }

    /**
     * This handles the single event type subscribed on the "Live" plugin bus.
     */
    @Override
    public void pluginEventConsume(Object o) {
        // Both conditions must hold: invoke must be true, and the object must be the anchor auth
        // event. Any other object, or any event arriving while invoke is false, is dropped without
        // touching the target.
        if (this.invoke.get() && (o instanceof AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs)) {
            // The cast cannot fail after the instanceof test, so anything caught here was thrown
            // by onAnchorLunMaiAuth or by code it calls.
            try {
                this.target.onAnchorLunMaiAuth((AnchorLunMaiAuthClient_onAnchorLunMaiAuth_EventArgs) o);
            } catch (Throwable e) {
                // reportError receives the component, the handler name as a string, the event and
                // the Throwable. Catching Throwable rather than Exception also keeps Errors from
                // propagating back into the bus subscription.
                BusEventErrorHandler.reportError(this.target, "onAnchorLunMaiAuth", o, e);
            }
        }
    }

    /**
     * This is the single entry point for all thirty-four default-bus event types subscribed in
     * bindEvent.
     */
    @Override
    public void projectEventConsume(Object o) {
        // While invoke is false, every event is ignored before any type check runs, and the target
        // is never called.
        if (this.invoke.get()) {
            // The checks are separate if statements, not an else-if chain, so every check runs for
            // every event. An object that matches none of the listed types falls through all of
            // them and is silently ignored. A failure caught in one branch does not stop the
            // checks after it.
            if (o instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    this.target.updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) o);
                } catch (Throwable e) {
                    // The handler name is passed as a plain string. If the handler method is
                    // renamed, this literal must change with it, or error reports will name a
                    // method that no longer exists.
                    BusEventErrorHandler.reportError(this.target, "updateCurrentChannelMicQueue", o, e);
                }
            }
            // The audience top-mic query event is, like the kick event, defined in the basemedia
            // API package. It is still checked in this same chain.
            if (o instanceof IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) {
                try {
                    this.target.onAudienceQueryTopMicInfo((IChannelMicClient_onAudienceQueryTopMicInfo_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onAudienceQueryTopMicInfo", o, e);
                }
            }
            // As in every branch, the cast after instanceof cannot throw. A Throwable caught here
            // comes from updateCurrentChannelInfo itself or from code it calls.
            if (o instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                    this.target.updateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "updateCurrentChannelInfo", o, e);
                }
            }
            // The join-success event has its own branch and its own try block. A failure in the
            // channel-info handler above it does not stop this handler from running.
            if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    this.target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", o, e);
                }
            }
            // For every event class named like Client_method_EventArgs, the call goes to the
            // target method with that same method name. For example, the MicTurn event calls
            // channelMicStateMicTurn.
            if (o instanceof IChannelMicStateClient_channelMicStateMicTurn_EventArgs) {
                try {
                    this.target.channelMicStateMicTurn((IChannelMicStateClient_channelMicStateMicTurn_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateMicTurn", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateDisable_EventArgs) {
                try {
                    this.target.channelMicStateDisable((IChannelMicStateClient_channelMicStateDisable_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateDisable", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateControlMic_EventArgs) {
                try {
                    this.target.channelMicStateControlMic((IChannelMicStateClient_channelMicStateControlMic_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateControlMic", o, e);
                }
            }
            // Three clock events each have their own class and handler: FirstMicUpdateClock,
            // FirstMicStopUpdateClock and FirstMicStopTenUpdateClock. The Ten variant is checked
            // further down, after the drag-add branch, matching its place among the subscriptions.
            if (o instanceof IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) {
                try {
                    this.target.channelMicStateFirstMicUpdateClock((IChannelMicStateClient_channelMicStateFirstMicUpdateClock_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateFirstMicUpdateClock", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs) {
                try {
                    this.target.channelMicStateFirstMicStopUpdateClock((IChannelMicStateClient_channelMicStateFirstMicStopUpdateClock_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateFirstMicStopUpdateClock", o, e);
                }
            }
            // First-add and drag-add mic events are distinct types with distinct handlers. Each
            // event reaches only the handler whose type it passes.
            if (o instanceof IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) {
                try {
                    this.target.channelMicStateFirstAddMic((IChannelMicStateClient_channelMicStateFirstAddMic_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateFirstAddMic", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) {
                try {
                    this.target.channelMicStateDragAddMic((IChannelMicStateClient_channelMicStateDragAddMic_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateDragAddMic", o, e);
                }
            }
            // This is the third of the clock branches described above. The reported name includes
            // "Ten", so failures here can be told apart from the plain stop-clock handler.
            if (o instanceof IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs) {
                try {
                    this.target.channelMicStateFirstMicStopTenUpdateClock((IChannelMicStateClient_channelMicStateFirstMicStopTenUpdateClock_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateFirstMicStopTenUpdateClock", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateisMuti_EventArgs) {
                try {
                    this.target.channelMicStateisMuti((IChannelMicStateClient_channelMicStateisMuti_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateisMuti", o, e);
                }
            }
            // The string keeps the exact spelling of the handler, "channelMicMutiReplyMutiInvi". A
            // report therefore names the method as it is declared on the component.
            if (o instanceof IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs) {
                try {
                    this.target.channelMicMutiReplyMutiInvi((IChannelMicStateClient_channelMicMutiReplyMutiInvi_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicMutiReplyMutiInvi", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateisMutiList_EventArgs) {
                try {
                    this.target.channelMicStateisMutiList((IChannelMicStateClient_channelMicStateisMutiList_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateisMutiList", o, e);
                }
            }
            // The clear and leave mic events are checked one after another. Each still runs in its
            // own try block, independent of the other.
            if (o instanceof IChannelMicStateClient_channelMicStateisClear_EventArgs) {
                try {
                    this.target.channelMicStateisClear((IChannelMicStateClient_channelMicStateisClear_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateisClear", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateisLeave_EventArgs) {
                try {
                    this.target.channelMicStateisLeave((IChannelMicStateClient_channelMicStateisLeave_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateisLeave", o, e);
                }
            }
            // This is the only branch where the handler name does not follow the event class name.
            // ChannelMicKickEvent calls channelMicStateMicKickLeave, and that handler name is also
            // the string used in the error report.
            if (o instanceof ChannelMicKickEvent) {
                try {
                    this.target.channelMicStateMicKickLeave((ChannelMicKickEvent) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateMicKickLeave", o, e);
                }
            }
            // The voice-disable event comes from the voice client interface, not the mic-state
            // one. It still goes through the shared consumer and this single dispatch method.
            if (o instanceof IChannelVoiceClient_disableVoice_EventArgs) {
                try {
                    this.target.disableVoice((IChannelVoiceClient_disableVoice_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "disableVoice", o, e);
                }
            }
            // The open and close mic-state events are neighbouring branches. The close handler
            // keeps the spelling "channelMicStateisColse" in both the call and the reported name.
            if (o instanceof IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
                try {
                    this.target.channelMicStateisOpen((IChannelMicStateClient_channelMicStateisOpen_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateisOpen", o, e);
                }
            }
            if (o instanceof IChannelMicStateClient_channelMicStateisColse_EventArgs) {
                try {
                    this.target.channelMicStateisColse((IChannelMicStateClient_channelMicStateisColse_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicStateisColse", o, e);
                }
            }
            // Current login roles and later role changes are separate event types with separate
            // handlers. Both are checked in this method.
            if (o instanceof IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                try {
                    this.target.onChannelCurrentLoginRolers((IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onChannelCurrentLoginRolers", o, e);
                }
            }
            // Add-mic operation failures are delivered like any other event. Only a Throwable
            // thrown by the handler itself is sent to the error handler.
            if (o instanceof IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs) {
                try {
                    this.target.channelMicaddMicOperaFailed((IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "channelMicaddMicOperaFailed", o, e);
                }
            }
            // Connectivity events are checked in the same pass as channel events, so the
            // component's handler only runs while invoke is true.
            if (o instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    this.target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onConnectivityChange", o, e);
                }
            }
            // Invitee LianMai state changes arrive on the default bus. The anchor LianMai auth
            // event comes instead through the plugin bus and pluginEventConsume.
            if (o instanceof ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs) {
                try {
                    this.target.onInviteeLianMaiStateChanged((ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onInviteeLianMaiStateChanged", o, e);
                }
            }
            // The batch query result for booked anchors is handled here, between connectivity and
            // subscription events, matching its subscription order.
            if (o instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    this.target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onQueryBookAnchorBatchResult", o, e);
                }
            }
            // Subscribe and unsubscribe results are separate classes, each with its own handler
            // and reported name.
            if (o instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    this.target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onSubscribeResult", o, e);
                }
            }
            if (o instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    this.target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onUnSubscribeResult", o, e);
                }
            }
            // The disable-all-text event and the forbidden-user-text event further down are
            // separate types with separate handlers.
            if (o instanceof IChannelLinkClient_onDisableAllText_EventArgs) {
                try {
                    this.target.onDisableAllText((IChannelLinkClient_onDisableAllText_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onDisableAllText", o, e);
                }
            }
            // The two LianMai response events, the server reply and the auth check, are handled in
            // consecutive branches.
            if (o instanceof ILianMaiClient_onServerRespond_EventArgs) {
                try {
                    this.target.onServerRespond((ILianMaiClient_onServerRespond_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onServerRespond", o, e);
                }
            }
            if (o instanceof ILianMaiClient_onCheckLianMaiAuth_EventArgs) {
                try {
                    this.target.onCheckLianMaiAuth((ILianMaiClient_onCheckLianMaiAuth_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onCheckLianMaiAuth", o, e);
                }
            }
            // Role changes arrive separately from the current-login-roles event checked earlier,
            // and they reach a different handler.
            if (o instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
                try {
                    this.target.onChannelRolesChange((IChannelLinkClient_onChannelRolesChange_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onChannelRolesChange", o, e);
                }
            }
            if (o instanceof IChannelLinkClient_onForbiddenUserText_EventArgs) {
                try {
                    this.target.onForbiddenUserText((IChannelLinkClient_onForbiddenUserText_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onForbiddenUserText", o, e);
                }
            }
            // This is the final branch. A new event type needs both a subscription in bindEvent
            // and a branch here. A subscription without a branch is silently ignored, and a branch
            // without a subscription is never reached through this binder's subscriptions.
            if (o instanceof IChannelLinkClient_onGetUserPermRes_EventArgs) {
                try {
                    this.target.onGetUserPermRes((IChannelLinkClient_onGetUserPermRes_EventArgs) o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onGetUserPermRes", o, e);
                }
            }
        }
    }
}
