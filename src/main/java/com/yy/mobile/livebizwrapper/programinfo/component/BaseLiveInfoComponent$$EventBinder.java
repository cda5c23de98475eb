/*
 * Forwards bus events to a BaseLiveInfoComponent. bindEvent subscribes the shared consumer to four
 * RxBus event types. projectEventConsume then dispatches each event to the matching handler on the
 * target. An atomic flag makes binding happen once. The same flag also drops events that arrive
 * while it is false. A throw from any handler is caught and reported through BusEventErrorHandler,
 * so one failing handler does not stop the others or the subscription.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import com.duowan.mobile.basemedia.api.channel.event.TemplateIdUpdateEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.livebasebiz.event.LiveTaskTipsEventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.guideview.event.IsFollowGuideEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BaseLiveInfoComponent$$EventBinder extends EventProxy<BaseLiveInfoComponent> {


    @Override
    public void bindEvent(BaseLiveInfoComponent target) {
        // compareAndSet lets only the first call, made while the flag is false, store the target
        // and subscribe. Later calls do nothing while the flag stays true, so subscriptions are
        // not added twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().observe(PreJoinChannelEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().observe(IsFollowGuideEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().observe(LiveTaskTipsEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().observe(TemplateIdUpdateEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events delivered while the flag is false are ignored, so the target is not called once
        // binding is off.
        if (invoke.get()) {
            // The type checks are separate ifs, not else-ifs. An event that matches more than one
            // type is passed to each matching handler.
            if (event instanceof PreJoinChannelEvent) {
                try {
                    target.onPreJoinChannel((PreJoinChannelEvent) event);
                } catch (Throwable throwable) {
                    // Report with the target, a handler label and the event, and swallow the
                    // throwable so the bus subscription keeps running.
                    BusEventErrorHandler.reportError(target, "onPreJoinChannel",event, throwable);
                }
            }
            if (event instanceof IsFollowGuideEvent) {
                try {
                    target.onFollowGuideEvent((IsFollowGuideEvent) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "isFollowEvent",event, throwable);
                }
            }
            if (event instanceof LiveTaskTipsEventArgs) {
                try {
                    target.onLiveTaskTips((LiveTaskTipsEventArgs) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onShowLiveTaskGuideEventArgs",event, throwable);
                }
            }
            if (event instanceof TemplateIdUpdateEvent) {
                try {
                    target.onTemplateIdUpdate((TemplateIdUpdateEvent) event);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onTemplateIdUpdateEvent",event, throwable);
                }
            }
        }
    }




}
