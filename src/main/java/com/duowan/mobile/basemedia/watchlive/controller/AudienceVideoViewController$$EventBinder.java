/*
 * Routes bus events to the handler methods of AudienceVideoViewController. bindEvent subscribes
 * one shared consumer to nine event types on the default RxBus, and projectEventConsume dispatches
 * each event it receives by type to the matching handler on the target. The inherited invoke flag
 * controls both methods: subscriptions are made only on the call that flips it from false to true,
 * and events are ignored while it is false. Each subscription is kept in mSniperDisposableList,
 * and a handler's throwable is reported rather than rethrown.
 */
package com.duowan.mobile.basemedia.watchlive.controller;

import com.duowan.mobile.basemedia.api.event.RealLiveKitJoinEvent;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEventV2;
import com.duowan.mobile.basemedia.watchlive.event.ReleaseAudienceVideoViewEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreSlideChannelEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.MixPreloadEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.event.YYPreloadEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.event.LiveKitChannelStateChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Forwards bus events to the matching handlers of {@link AudienceVideoViewController}.
 */
public class AudienceVideoViewController$$EventBinder extends EventProxy<AudienceVideoViewController>{

    @Override
    public void bindEvent(AudienceVideoViewController target) {
        // compareAndSet makes every later bindEvent a no-op while the flag stays true, so a
        // repeated onEventBind cannot subscribe twice and deliver each event twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All nine registrations feed the same mProjectConsumer, so every event type arrives
            // through one consumer and is sorted out by the instanceof checks below.
            mSniperDisposableList.add(RxBus.getDefault().register(YYPreloadEvent.class, true, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs.class, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(BaseViewingChangeSceneEventV2.class, true, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(ReleaseAudienceVideoViewEvent.class, true, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(MixPreloadEvent.class, true, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent.class, true, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(LiveKitChannelStateChangeEvent.class, true, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(PreSlideChannelEvent.class, true, true
            ).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(RealLiveKitJoinEvent.class, true, true
            ).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object event) {

        // An event that arrives after the flag has been reset is dropped before any handler is
        // reached.
        if (!invoke.get()) {
            return;
        }

        // The checks are separate ifs, not else-ifs, so an event that matches several listed types
        // would reach each matching handler in this order.
        if (event instanceof YYPreloadEvent) {
            try {
                target.onYYPreloadEvent(((YYPreloadEvent)event));
            } catch (Throwable throwable) {
                // The handler name passed here identifies which method failed. Because the
                // throwable is caught, later checks still run and the error does not leave the
                // consumer.
                BusEventErrorHandler.reportError(target,"onYYPreloadEvent",event,throwable);
            }
        }

        if (event instanceof ITouchComponentClient_onSwipeVertical_EventArgs) {
            try {
                // Vertical swipe arguments go to onLiveSelect, which cancels any pending preload.
                target.onLiveSelect(((ITouchComponentClient_onSwipeVertical_EventArgs)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onLiveSelect",event,throwable);
            }
        }

        if (event instanceof BaseViewingChangeSceneEventV2) {
            try {
                target.onSceneChanged(((BaseViewingChangeSceneEventV2)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onSceneChanged",event,throwable);
            }
        }

        if (event instanceof ReleaseAudienceVideoViewEvent) {
            try {
                target.onReleaseAudienceViewEvent(((ReleaseAudienceVideoViewEvent)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onReleaseAudienceViewEvent",event,throwable);
            }
        }

        if (event instanceof MixPreloadEvent) {
            try {
                target.onMixPreloadEvent(((MixPreloadEvent)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onMixPreloadEvent",event,throwable);
            }
        }

        if (event instanceof AudienceVideoPlayStatusEvent) {
            try {
                // Play status changes drive when the video container becomes visible and when pip
                // resumes.
                target.onVideoPlayStatusChange(((AudienceVideoPlayStatusEvent)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onVideoPlayStatusChange",event,throwable);
            }
        }

        if (event instanceof LiveKitChannelStateChangeEvent) {
            try {
                target.onLiveKitChannel(((LiveKitChannelStateChangeEvent)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onLiveKitChannel",event,throwable);
            }
        }

        if (event instanceof PreSlideChannelEvent) {
            try {
                target.onPreSlideChannelEvent(((PreSlideChannelEvent)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onPreSlideChannelEvent",event,throwable);
            }
        }

        if (event instanceof RealLiveKitJoinEvent) {
            try {
                // Join events reach onRealLiveKitChannel, the handler that may bind a preloaded
                // player to the current video view.
                target.onRealLiveKitChannel(((RealLiveKitJoinEvent)event));
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target,"onRealLiveKitChannel",event,throwable);
            }
        }

    }

}
