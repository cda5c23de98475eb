/*
 * Binds a MoreLiveEntranceManagerCoreImpl to RxBus. bindEvent subscribes the shared consumer
 * mProjectConsumer to eight event classes. projectEventConsume takes an incoming event, tests it
 * against each of those classes in turn and calls the matching handler on the bound target. The
 * invoke flag is the state both methods share: bindEvent sets it once, and projectEventConsume
 * ignores every event while it is false, so bindEvent has to run before any handler can be
 * reached.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.morelive;

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.guideview.event.LivingTipViewEvent;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatUpdateEvent;
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideSlideComponentEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Routes the RxBus events MoreLiveEntranceManagerCoreImpl handles (its @BusEvent methods) to the
 * core; sync handlers get main-thread events before post returns. A throw in one handler is
 * reported and does not stop the others.
 */
public class MoreLiveEntranceManagerCoreImpl$$EventBinder extends EventProxy<MoreLiveEntranceManagerCoreImpl> {

    /**
     * Binding happens only on the first call, because compareAndSet lets just one caller flip
     * invoke from false to true. A later call, even with a different target, keeps the first
     * target and adds no second set of subscriptions that would deliver each event twice.
     */
    @Override
    public void bindEvent(MoreLiveEntranceManagerCoreImpl target) {
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so an event delivered while
            // subscribing already finds it set.
            this.target = target;
            // Each subscribe returns an RxJava Disposable, and keeping them together in
            // mSniperDisposableList lets all of these subscriptions be disposed later.
            mSniperDisposableList.add(RxBus.getDefault().register(OnJoinChannelSuccessForBaseMedia.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(LivingTipViewEvent.class, true, true).subscribe(mProjectConsumer));
            // PreJoinChannelEvent and the leave-channel event use the one-flag register overload,
            // unlike the other six classes.
            mSniperDisposableList.add(RxBus.getDefault().register(PreJoinChannelEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NobleSeatUpdateEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ShowSlideComponentStatisticEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(SlideFocusListSingleTapEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(HideSlideComponentEventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped, for instance before bindEvent has
        // run, when target is not yet set.
        if (!invoke.get()) {
            return;
        }
        // The checks are separate ifs using instanceof rather than an else-if chain. So a subclass
        // of a listed type is dispatched too, and an event that is an instance of several listed
        // types reaches each matching handler, in this order.
        if (event instanceof OnJoinChannelSuccessForBaseMedia) {
            try {
                target.onJoinChannelSuccess((OnJoinChannelSuccessForBaseMedia) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, th);
            }
        }
        if (event instanceof LivingTipViewEvent) {
            try {
                target.onLivingTipEvent((LivingTipViewEvent) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onLivingTipEvent", event, th);
            }
        }
        if (event instanceof PreJoinChannelEvent) {
            try {
                target.onPreJoinChannel((PreJoinChannelEvent) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onPreJoinChannel", event, th);
            }
        }
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onLeaveCurrentChannel", event, th);
            }
        }
        if (event instanceof NobleSeatUpdateEvent) {
            try {
                target.onNobleSeatUpdate((NobleSeatUpdateEvent) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onNobleSeatUpdate", event, th);
            }
        }
        if (event instanceof ShowSlideComponentStatisticEvent) {
            try {
                target.onShowSlideComponentStatistic((ShowSlideComponentStatisticEvent) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onShowSlideComponentStatistic", event, th);
            }
        }
        if (event instanceof SlideFocusListSingleTapEvent) {
            try {
                target.onSlideFocusListSingleTap((SlideFocusListSingleTapEvent) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onSlideFocusListSingleTap", event, th);
            }
        }
        if (event instanceof HideSlideComponentEventArgs) {
            try {
                target.onHideSlideComponent((HideSlideComponentEventArgs) event);
            } catch (Throwable th) {
                BusEventErrorHandler.reportError(target, "onHideSlideComponent", event, th);
            }
        }
    }
}
