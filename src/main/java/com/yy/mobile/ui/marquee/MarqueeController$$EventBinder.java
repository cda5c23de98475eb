/*
 * Subscribes a MarqueeController to four bus event types (PK start, PK stop, leaving the current
 * channel and a video view site change) and dispatches each delivered event to the matching
 * handler on that controller. bindEvent registers every type on RxBus, adds each resulting
 * disposable to mSniperDisposableList and feeds all of them into the shared mProjectConsumer.
 * projectEventConsume then picks the handler by the event's class.
 */
package com.yy.mobile.ui.marquee;

public class MarqueeController$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<MarqueeController> {
    public MarqueeController$$EventBinder() {
    }

    @Override
    public void bindEvent(MarqueeController target) {
        // Only the first call that flips the flag from false to true registers anything, so
        // calling bindEvent again while bound adds no duplicate subscriptions and no handler runs
        // twice for one event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // While the flag is false, any delivered event is dropped before a handler is chosen.
        if (!invoke.get()) return;
        if (eventArgs instanceof com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs) {
            try {
                target.onPKStart(((com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs) eventArgs));
            } catch (Throwable e) {
                // A throwable from the handler goes to BusEventErrorHandler with the handler name
                // and the event, so it never leaves projectEventConsume.
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onPKStart", eventArgs, e);
            }
        }
        if (eventArgs instanceof com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs) {
            try {
                target.onPKStop(((com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs) eventArgs));
            } catch (Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onPKStop", eventArgs, e);
            }
        }
        if (eventArgs instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel(((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) eventArgs));
            } catch (Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onLeaveCurrentChannel", eventArgs, e);
            }
        }
        if (eventArgs instanceof com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent) {
            try {
                target.onMediaVideoModeChange(((com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent) eventArgs));
            } catch (Throwable e) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onMediaVideoModeChange", eventArgs, e);
            }
        }
    }
}
