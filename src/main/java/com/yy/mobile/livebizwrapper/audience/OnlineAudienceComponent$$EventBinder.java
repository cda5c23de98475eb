/*
 * Connects an OnlineAudienceComponent to RxBus event streams and sends each event to the matching
 * handler on that component. bindEvent must run first: it stores the target, sets the shared
 * invoke flag and subscribes eight project-bus event types. It also subscribes two more types on
 * the "Live" plugin bus when that bus exists and is an RxBus. Every subscription is kept in
 * mSniperDisposableList. The two consume methods dispatch only while invoke is true. They match
 * events by instanceof and report any Throwable a handler throws to BusEventErrorHandler instead
 * of letting it escape.
 */
package com.yy.mobile.livebizwrapper.audience;

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.OnlineMicEventArgs;
import com.yy.mobile.livebizwrapper.micaudience.event.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.mobile.livebizwrapper.micaudience.event.LeaveChannelDirectEventArgs;
import com.yy.mobile.plugin.main.event.IMicClient_notifyAnchorImMediateOPlayer_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * The proxy type parameter fixes target as an OnlineAudienceComponent, so the handler calls below
 * need no cast on the target itself.
 */
public class OnlineAudienceComponent$$EventBinder extends EventProxy<OnlineAudienceComponent> {

    /**
     * bind bus events.
     */
    @Override
    public void bindEvent(OnlineAudienceComponent target) {
        // compareAndSet lets only the first call bind, even across threads. A second call while
        // invoke is still true changes nothing, so subscriptions are not duplicated and target is
        // not replaced.
        if (invoke.compareAndSet(false, true)) {
            // target is stored before any subscription is made, so an event delivered as soon as a
            // register call returns already finds a target to call.
            this.target = target;
            // Project-bus subscriptions all share mProjectConsumer and differ only in the event
            // class. Each returned disposable joins the same list as the others.
            mSniperDisposableList.add(RxBus.getDefault().register(OnlineMicEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(OnJoinChannelSuccessForBaseMedia.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisOpen_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisColse_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMicClient_notifyAnchorImMediateOPlayer_EventArgs.class, true).subscribe(mProjectConsumer));
            // If no "Live" plugin bus is registered, or it is not an RxBus, this subscription is
            // skipped without any error. onPreLeaveChannel is then never reached through this
            // binder.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IMicAudienceClient_onPreLeaveChannel_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            // The same bus lookup and check are repeated for the second plugin event type. Both
            // plugin subscriptions go to mPluginConsumer, not the project consumer.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(LeaveChannelDirectEventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    /**
     * plugin event consume method.
     */
    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without reaching the component.
        if (invoke.get()) {
            // The type tests are separate ifs, not else-if. An object matching more than one
            // listed type would reach each matching handler in the order written.
            if (event instanceof IMicAudienceClient_onPreLeaveChannel_EventArgs) {
                try {
                    target.onPreLeaveChannel((IMicAudienceClient_onPreLeaveChannel_EventArgs) event);
                } catch (Throwable e) {
                    // The failure is reported with the target, a label, the event and the
                    // Throwable, and then swallowed, so the second type check still runs.
                    BusEventErrorHandler.reportError(target, "onPreLeaveChannel", event, e);
                }
            }
            if (event instanceof LeaveChannelDirectEventArgs) {
                try {
                    target.onLeaveChannelDirect((LeaveChannelDirectEventArgs) event);
                } catch (Throwable e) {
                    // The label reported here is "leaveChannelDirect", while the method called is
                    // onLeaveChannelDirect. Error reports carry the label, not the method name.
                    BusEventErrorHandler.reportError(target, "leaveChannelDirect", event, e);
                }
            }
        }
    }

    /**
     * project event consume method.
     */
    @Override
    public void projectEventConsume(Object event) {
        // This gate works the same way as the plugin side: project events are ignored until
        // bindEvent has set invoke to true.
        if (invoke.get()) {
            if (event instanceof OnlineMicEventArgs) {
                try {
                    target.onOnlineMicEvent((OnlineMicEventArgs) event);
                } catch (Throwable e) {
                    // The label for this handler is "doOnlineMicEventArgs". Labels do not always
                    // match the called method names.
                    BusEventErrorHandler.reportError(target, "doOnlineMicEventArgs", event, e);
                }
            }
            if (event instanceof ReadyLeaveChannelEvent) {
                try {
                    target.onReadyLeaveChannel((ReadyLeaveChannelEvent) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReadyLeaveChannel", event, e);
                }
            }
            // Join success is one of the two project events that change layout: the handler
            // resizes and shows the root view.
            if (event instanceof OnJoinChannelSuccessForBaseMedia) {
                try {
                    target.onJoinChannelSuccess((OnJoinChannelSuccessForBaseMedia) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e);
                }
            }
            // The mic-open and mic-close handlers below both work on the same dot view. Which one
            // runs depends only on the event's type.
            if (event instanceof IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
                try {
                    target.onChannelMicStateOpen((IChannelMicStateClient_channelMicStateisOpen_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "channelMicStateisOpen", event, e);
                }
            }
            if (event instanceof IChannelMicStateClient_channelMicStateisColse_EventArgs) {
                try {
                    target.onChannelMicStateClose((IChannelMicStateClient_channelMicStateisColse_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "channelMicStateisColse", event, e);
                }
            }
            if (event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                    target.onUpdateCurrentChannelInfo((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", event, e);
                }
            }
            // Chat-input switches toggle the whole component's visibility through hideSelf and
            // showSelf.
            if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                try {
                    target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", event, e);
                }
            }
            // This is the last project-bus type. An event matching none of the tests is ignored
            // without a report.
            if (event instanceof IMicClient_notifyAnchorImMediateOPlayer_EventArgs) {
                try {
                    target.onNotifyAnchorImMediateOPlayer((IMicClient_notifyAnchorImMediateOPlayer_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "notifyAnchorImMediateOPlayer", event, e);
                }
            }
        }
    }
}
