/*
 * Connects a BaseLiveInfoCompPresenter to the event buses. bindEvent subscribes to thirteen event
 * types on the default RxBus and, when a plugin bus named FlowRxBus is present, to two video
 * stream types on that bus. The types subscribed with mProjectConsumer are the ones
 * projectEventConsume handles, and the types subscribed with mPluginConsumer are the ones
 * pluginEventConsume handles. Each dispatch method forwards an event to the matching presenter
 * handler through instanceof checks. Every subscription goes into mSniperDisposableList, and the
 * invoke flag set in bindEvent gates both dispatch methods.
 */
package com.yy.mobile.livebizwrapper.programinfo.presenter;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.OnShowAnchorMomentEvent;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.event.programinfo.ChangeProgramInfoVisibilityArgs;

public class BaseLiveInfoCompPresenter$$EventBinder extends EventProxy<BaseLiveInfoCompPresenter> {
    @Override
    public void bindEvent(BaseLiveInfoCompPresenter target) {
        // compareAndSet lets only the first call bind while invoke stays true. A second bindEvent
        // with another presenter is ignored, and target keeps the first presenter.
        if (invoke.compareAndSet(false, true)) {
            // target is stored before any subscription is made, so an event delivered during
            // registration already finds a presenter to call.
            this.target = target;
            // Join progress here and channel leave below are delivered in sync on the main thread
            // (register's third argument). Keep that distinction when moving or adding registrations.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // The remaining registrations use the two-argument form, so only join progress and
            // leave get the synchronous main-thread delivery.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ChangeProgramInfoVisibilityArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(OnShowAnchorMomentEvent.class, true).subscribe(mProjectConsumer));

            // The plugin bus is looked up only at bind time. If FlowRxBus is absent then, or is
            // not an RxBus, video arrive and stop events are never subscribed for this binding,
            // and a bus that appears later is not picked up.
            if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(VideoStreamArriveCompatEvent.class, true).subscribe(mPluginConsumer));
            }

            // This check is made separately from the one above, so the stop subscription depends
            // on its own lookup of the bus.
            if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(VideoStreamStopCompatEvent.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object obj) {
        // Events that arrive while invoke is false are dropped without reaching the presenter.
        if (invoke.get()) {

            // Each handler call is wrapped so that a Throwable is reported with the presenter, a
            // label and the event. A failure is not rethrown, so it does not propagate into the
            // bus subscription.
            if (obj instanceof VideoStreamArriveCompatEvent) {
                try {
                    target.onMediaVideoArrive(((VideoStreamArriveCompatEvent) obj));
                } catch (Throwable e) {
                    // The label is a fixed string and does not always match the method name;
                    // onVideoStreamStop below is reported as "onVideoStreamStopEvent". Renaming a
                    // handler does not change its label.
                    BusEventErrorHandler.reportError(target, "onMediaVideoArrive", obj, e);
                }
            }

            if (obj instanceof VideoStreamStopCompatEvent) {
                try {
                    target.onVideoStreamStop(((VideoStreamStopCompatEvent) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onVideoStreamStopEvent", obj, e);
                }
            }

        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        // These are the thirteen types registered on the default RxBus, checked in the same order
        // as in bindEvent.
        if (invoke.get()) {

            // The checks are plain ifs, not else-ifs. An object that matched several of these
            // types would be passed to each matching handler in this order.
            if (obj instanceof IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                try {
                    target.onJoinChannelProgress(((IChannelLinkClient_onJoinChannelProgress_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelProgress", obj, e);
                }
            }

            if (obj instanceof IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) {
                try {
                    target.onRequestJoinChannelNoChannel(((IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestJoinChannelNoChannel", obj, e);
                }
            }

            if (obj instanceof IChannelLinkClient_onRequestJoinChannelError_EventArgs) {
                try {
                    target.onRequestJoinChannelError(((IChannelLinkClient_onRequestJoinChannelError_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestJoinChannelError", obj, e);
                }
            }

            if (obj instanceof IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs) {
                try {
                    target.onRequestJoinChannelTimeout(((IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestJoinChannelTimeout", obj, e);
                }
            }

            // The handler is onUpdateCurrentChannelInfo, while the reported label uses the bus
            // event's name without the "on" prefix; the mic queue case below works the same way.
            if (obj instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                try {
                    target.onUpdateCurrentChannelInfo(((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", obj, e);
                }
            }

            if (obj instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", obj, e);
                }
            }

            if (obj instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    target.onUpdateCurrentChannelMicQueue(((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", obj, e);
                }
            }

            if (obj instanceof NoVideoStreamEvent) {
                try {
                    target.onNoVideoStream(((NoVideoStreamEvent) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamEvent", obj, e);
                }
            }

            if (obj instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(((IAuthClient_onLoginSucceed_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", obj, e);
                }
            }

            if (obj instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                try {
                    target.onChatInputSwitch(((IChatEmotionClient_onChatInputSwitch_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChatInputSwitch", obj, e);
                }
            }

            if (obj instanceof ChangeProgramInfoVisibilityArgs) {
                try {
                    target.onChangeProgramInfoVisibility(((ChangeProgramInfoVisibilityArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onChangeProgramInfoVisibility", obj, e);
                }
            }

            // Leave is dispatched to the presenter's leaveCurrentChannel, which resets its anchor
            // state and drops the pending title query.
            if (obj instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", obj, e);
                }
            }

            if (obj instanceof OnShowAnchorMomentEvent) {
                try {
                    target.onShowAnchorMoment(((OnShowAnchorMomentEvent) obj));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onShowAnchorMomentEvent", obj, e);
                }
            }
        }
    }
}
