/*
 * Connects FixLiveSlideFocusListComponent2 to RxBus: bindEvent subscribes eight event types, and
 * projectEventConsume hands each incoming event to the matching handler on the component. The
 * resulting subscriptions are collected in mSniperDisposableList, and the invoke flag both limits
 * binding to one pass and gates delivery.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.view

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Auto generated class.
 *
 */
class FixLiveSlideFocusListComponent2EventBinder
    : EventProxy<FixLiveSlideFocusListComponent2>(){

    // compareAndSet lets only the first call made while invoke is false register anything. A
    // repeated bindEvent keeps the first target and adds no duplicate subscriptions. Every event
    // type feeds the same mProjectConsumer.
    override fun bindEvent(target: FixLiveSlideFocusListComponent2) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.livebasebiz.slidefunction.event.ShowSlideComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideSlideComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.livebasebiz.programinfo.morelive.AutoSwipeInEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.livebasebiz.programinfo.morelive.GuideTagClickEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events that arrive while invoke is false are dropped, so nothing reaches target before
        // binding.
        if(!invoke.get()){
            return
        }
        // Each type is checked with its own if rather than else-if. A Throwable from a handler is
        // caught and passed to BusEventErrorHandler together with the handler's name, so it does
        // not propagate out of projectEventConsume.
        if (o is com.yy.mobile.plugin.livebasebiz.slidefunction.event.ShowSlideComponentEventArgs) {
            try {
                target.onShowSlideFunctionsComponent(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onShowSlideFunctionsComponent", o, e)
            }
        }
        if (o is com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideSlideComponentEventArgs) {
            try {
                target.onHideSlideFunctionsComponent(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onHideSlideFunctionsComponent", o, e)
            }
        }
        if (o is com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onJoinChannelErrorDuetoWhiteList_EventArgs) {
            try {
                target.onJoinChannelError(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onJoinChannelError", o, e)
            }
        }
        if (o is com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                target.onChannelInfoUpdate(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onChannelInfoUpdate", o, e)
            }
        }
        // AutoSwipeInEvent is routed to onShowShakeAnimEvent, whose name does not match the
        // event's name.
        if (o is com.yy.mobile.plugin.livebasebiz.programinfo.morelive.AutoSwipeInEvent) {
            try {
                target.onShowShakeAnimEvent(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onShowShakeAnimEvent", o, e)
            }
        }
        if (o is com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent) {
            try {
                target.onMediaVideoViewSiteChangeEvent(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onMediaVideoViewSiteChangeEvent", o, e)
            }
        }
        if (o is com.yy.mobile.plugin.livebasebiz.programinfo.morelive.GuideTagClickEvent) {
            try {
                target.onGuideTagClickEvent(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onGuideTagClickEvent", o, e)
            }
        }
        if (o is com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveChannel(o)
            } catch (e: Throwable) {
                BusEventErrorHandler.reportError(target,"onLeaveChannel", o, e)
            }
        }
    }

}
