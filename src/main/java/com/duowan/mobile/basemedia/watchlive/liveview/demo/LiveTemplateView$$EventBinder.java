/*
 * Routes RxBus events to a LiveTemplateView. bindEvent stores the view as the target and
 * subscribes one shared consumer to four event types. Each event then reaches projectEventConsume,
 * which calls the matching handler on the view. A handler that throws has its error reported
 * through BusEventErrorHandler with the handler's name, and is not rethrown.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.demo;

import com.duowan.mobile.basemedia.watchlive.event.LiveTemplateNewIntentEvent;
import com.duowan.mobile.basemedia.watchlive.liveview.event.LoadLiveBGEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IActiveRequestLeaveChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveTemplateView$$EventBinder extends EventProxy<LiveTemplateView> {

    @Override
    public void projectEventConsume(Object src) {
        // invoke is only switched to true by bindEvent, so events that arrive while it is false
        // are dropped before any type check.
        if (!invoke.get())
            return;

        // The checks are separate ifs rather than else-ifs. An object that matches several types
        // reaches each matching handler, and a failure in one handler does not stop the others.
        if (src instanceof LiveTemplateNewIntentEvent) {
            try {
                target.onLianMaiNewIntent(((LiveTemplateNewIntentEvent) src));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLianMaiNewIntent", src, e);
            }
        }
        if (src instanceof MediaVideoViewSiteChangeEvent) {
            try {
                target.onMediaVideoViewSiteChangeEvent(((MediaVideoViewSiteChangeEvent) src));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onMediaVideoViewSiteChangeEvent", src, e);
            }
        }
        if (src instanceof IActiveRequestLeaveChannel_EventArgs) {
            try {
                target.onIActiveRequestLeaveChannel_EventArgs(((IActiveRequestLeaveChannel_EventArgs) src));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onIActiveRequestLeaveChannel_EventArgs", src, e);
            }
        }
        if (src instanceof LoadLiveBGEvent) {
            try {
                target.onLoadLiveBGEvent(((LoadLiveBGEvent) src));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoadLiveBGEvent", src, e);
            }
        }
    }

    @Override
    public void bindEvent(LiveTemplateView t) {
        // compareAndSet makes binding happen once. A second call, even with a different view,
        // leaves the first target and subscriptions in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = t;
            // Every subscription goes into mSniperDisposableList, so they can be disposed
            // together. The first two types use observe and the last two use register, each with
            // its own flag arguments.
            mSniperDisposableList.add(RxBus.getDefault().observe(LiveTemplateNewIntentEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().observe(MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IActiveRequestLeaveChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(LoadLiveBGEvent.class, true, true).subscribe(mProjectConsumer));
        }
    }


}
