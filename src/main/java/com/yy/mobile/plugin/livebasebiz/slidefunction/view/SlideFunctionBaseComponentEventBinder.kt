/*
 * Subscribes one component to six RxBus event types and sends each incoming event to the matching
 * handler on that component. bindEvent registers the subscriptions and stores the target only on
 * the first call while the invoke flag is false. projectEventConsume drops events while the flag
 * is off, and reports any error a handler throws through BusEventErrorHandler so it does not
 * propagate.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view

import com.duowan.mobile.basemedia.api.event.FindPlayerEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.livebasebiz.event.ShowLiveMenuComponentEventArgs
import com.yy.mobile.plugin.livebasebiz.slidefunction.event.HideLiveMenuComponentEventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent
import com.yy.mobile.sniper.BusEventErrorHandler

class SlideFunctionBaseComponentEventBinder : EventProxy<SlideFunctionBaseComponent<*, *>>() {
    override fun bindEvent(target: SlideFunctionBaseComponent<*, *>) {
        // compareAndSet makes binding happen once: a second call, even with another target, keeps
        // the first target and subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription is kept in mSniperDisposableList, and all of them feed the same
            // mProjectConsumer, which hands events to projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(FindPlayerEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ShowLiveMenuComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(HideLiveMenuComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // The checks are separate ifs, each in its own try block, so an error thrown by one
        // handler does not stop the checks after it.
        if (invoke.get()) {
            if (o is FindPlayerEvent) {
                try {
                    target!!.onFindPlayer(o)
                }
                catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "getFindPlayer", o, e)
                }
            }

            if (o is AudienceVideoPlayStatusEvent) {
                try {
                    target!!.onPlayStatusChanged(o)
                }
                catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPlayStatusChange", o, e)
                }
            }
            if (o is ShowLiveMenuComponentEventArgs) {
                try {
                    target!!.onShowLiveMenu(o)
                }
                catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onShowSlideMenusComponent", o, e)
                }
            }
            if (o is HideLiveMenuComponentEventArgs) {
                try {
                    target!!.onHideLiveMenu(o)
                }
                catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onHideSlideMenusComponent", o, e)
                }
            }
            if (o is NoVideoStreamEvent) {
                try {
                    target!!.onNoVideoStream(o)
                }
                catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamEvent", o, e)
                }
            }
            if (o is VideoStreamListSizeChangeEvent) {
                try {
                    target!!.onVideoStreamSizeChanged(o)
                }
                catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoStreamSizeChange", o, e)
                }
            }
        }
    }

}
