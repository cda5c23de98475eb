/*
 * Routes bus events to the matching handler methods of a CustomFunctionComponent. bindEvent
 * subscribes five event types on the default RxBus with the project consumer, and one type on the
 * "Live" plugin bus with the plugin consumer. Incoming events reach projectEventConsume or
 * pluginEventConsume. Those methods check each type with instanceof and call the target inside a
 * try block, so a handler that throws is reported through BusEventErrorHandler instead of
 * propagating. The shared invoke flag guards binding so it happens once, and it guards dispatch so
 * nothing is delivered until bindEvent has run.
 */
package com.yy.mobile.ui.profile;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onAnchorStopLiveBroad_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.caton.ViewerLostNotifyEvent;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MetaDataChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.VideoPlayDelayInfoEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class CustomFunctionComponent$$EventBinder extends EventProxy<CustomFunctionComponent> {
    @Override
    public void bindEvent(CustomFunctionComponent target) {
        // compareAndSet lets only the first call while invoke is false register anything, so
        // repeated bindEvent calls do not duplicate subscriptions or replace the target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription's Disposable is collected in the inherited list so that the
            // subscriptions can be released together later.
            mSniperDisposableList.add(RxBus.getDefault().register(MetaDataChangeEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveBroad_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ViewerLostNotifyEvent.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and may be missing or not an RxBus. In either
            // case VideoPlayDelayInfoEventArgs is never subscribed, and the target's playDelay
            // keeps its initial 0.
            if (EventApi.getPluginBus("Live") != null) {
                if (EventApi.getPluginBus("Live") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(VideoPlayDelayInfoEventArgs.class, true).subscribe(mPluginConsumer));
                }
            }
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without calling the target.
        if (this.invoke.get()) {
            if (event instanceof VideoPlayDelayInfoEventArgs) {
                try {
                    target.onVideoPlayDelayInfo((VideoPlayDelayInfoEventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoPlayDelayInfo", event, throwable);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (this.invoke.get()) {
            // The checks are separate ifs rather than else-ifs, so an event that is an instance of
            // several listed types reaches every matching handler.
            if (event instanceof MetaDataChangeEventArgs) {
                try {
                        target.onAnchorStopPreview((MetaDataChangeEventArgs)event);
                } catch (Throwable throwable) {
                    // Catching here keeps a failing handler from ending the subscription or
                    // skipping the later checks; the error is reported with the target, a label
                    // and the event.
                    BusEventErrorHandler.reportError(target, "onAnchorStopPreview", event, throwable);
                }
            }

            if (event instanceof IMobileLiveClient_onAnchorStopLiveBroad_EventArgs) {
                try {
                        target.onAnchorStopLiveBroad((IMobileLiveClient_onAnchorStopLiveBroad_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "recAnchorStopLiveBroadEvent", event, throwable);
                }
            }

            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                        target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
                }
            }

            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                        target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, throwable);
                }
            }

            if (event instanceof ViewerLostNotifyEvent) {
                try {
                        target.onViewerLossNotifyInfo((ViewerLostNotifyEvent)event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoViewerLossNotifyInfo", event, throwable);
                }
            }

        }
    }

}
