/*
 * Routes bus events to the handler methods of a SecondVideoInfoComponent. bindEvent stores the
 * target and subscribes one consumer per event type: seven types go on the default RxBus, and one
 * more type goes on the "Live" plugin bus only when that bus exists and is an RxBus. The
 * subscriptions are kept in mSniperDisposableList. The project and plugin consume methods check
 * the shared invoke flag, test the event's type, call the matching target method, and pass any
 * Throwable to BusEventErrorHandler instead of letting it propagate.
 */
package com.yy.mobile.ui.programinfo;

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.entlive.events.ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.lefttopweb.LeftTopSizeChangeEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.programinfo.uicore.SecondVideoInfoUpdateEvent;

public class SecondVideoInfoComponent$$EventBinder extends EventProxy<SecondVideoInfoComponent> {
    @Override
    public void bindEvent(SecondVideoInfoComponent targetIn) {
        // The compare-and-set from false to true lets only the first call register and set the
        // target. A repeat call is a no-op while the flag stays true, so subscriptions are never
        // duplicated.
        if (invoke.compareAndSet(false, true)) {
            target = targetIn;
            // Every project-bus subscription feeds the same mProjectConsumer, which routes through
            // projectEventConsume. Each disposable is kept in the list so all of them can be
            // released together later.
            mSniperDisposableList.add(
                RxBus.getDefault().register(LeftTopSizeChangeEvent.class, true)
                    .subscribe(mProjectConsumer)
            );
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true)
                    .subscribe(mProjectConsumer)
            );
            mSniperDisposableList.add(
                RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class, true)
                    .subscribe(mProjectConsumer)
            );
            mSniperDisposableList.add(
                RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true)
                    .subscribe(mProjectConsumer)
            );
            mSniperDisposableList.add(
                RxBus.getDefault().register(ReadyLeaveChannelEvent.class, true, true)
                    .subscribe(mProjectConsumer)
            );
            mSniperDisposableList.add(
                RxBus.getDefault().register(SecondVideoInfoUpdateEvent.class, true, true)
                    .subscribe(mProjectConsumer)
            );
            mSniperDisposableList.add(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer)
            );
            // When the "Live" plugin bus is missing or is not an RxBus, binding stops here. The
            // seven project subscriptions stay active, but the measure-location event is never
            // received.
            if(EventApi.getPluginBus("Live") == null || !(EventApi.getPluginBus("Live") instanceof RxBus)) {
                return;
            }
            // This is the only subscription on the plugin bus, and it feeds mPluginConsumer, which
            // routes through pluginEventConsume rather than projectEventConsume.
            mSniperDisposableList.add(
                ((RxBus)EventApi.getPluginBus("Live")).register(ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs.class, true)
                    .subscribe(mPluginConsumer)
            );
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        // Events that arrive before bindEvent, or after the flag is cleared, are dropped so that a
        // stale or null target is never called.
        if(!invoke.get()) {
            return;
        }
        if (event instanceof ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs) {
            try {
                target.onSetSecondVideoMeasureUILocation((ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs) event);
            } catch (Throwable throwable) {
                // The failing handler's name, the event and the error are reported, and the
                // exception is not rethrown to the bus subscription.
                BusEventErrorHandler.reportError(target, "onSetSecondVideoMeasureUILocation", event, throwable);
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // This is the same guard as in pluginEventConsume: nothing is dispatched unless binding
        // has happened.
        if(!invoke.get()) {
            return;
        }
        // The type checks are separate ifs, not else-ifs. An event that is an instance of several
        // listed types reaches each matching handler in this order, each in its own try block.
        if (event instanceof LeftTopSizeChangeEvent) {
            try {
                target.onLeftTopWebActSizeChange((LeftTopSizeChangeEvent) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onLeftTopWebActSizeChange", event, throwable);
            }
        }
        if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
            try {
                target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onChatInputSwitch", event, throwable);
            }
        }
        // VideoStreamListSizeChangeEvent re-runs the component's validity check so the panel is
        // shown or hidden when the stream count changes.
        if (event instanceof VideoStreamListSizeChangeEvent) {
            try {
                target.onVideoStreamSizeChanged((VideoStreamListSizeChangeEvent) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onVideoStreamSizeChanged", event, throwable);
            }
        }
        if (event instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
            try {
                target.onVideoAudioModeSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onVideoAudioModeSwitch", event, throwable);
            }
        }
        // ReadyLeaveChannelEvent makes the component clear its nickname and hide the panel before
        // the channel is left.
        if (event instanceof ReadyLeaveChannelEvent) {
            try {
                target.readyLeaveChannel((ReadyLeaveChannelEvent) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "readyLeaveChannel", event, throwable);
            }
        }
        if (event instanceof SecondVideoInfoUpdateEvent) {
            try {
                target.onUpdateInfo((SecondVideoInfoUpdateEvent) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onUpdateInfo", event, throwable);
            }
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
            }
        }
    }
}
