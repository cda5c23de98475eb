/*
 * Registers one RxBus subscription for each of the seven event types WebTimerCoreImpl handles, all
 * feeding the proxy's shared mProjectConsumer, and keeps them in mSniperDisposableList. Each
 * object that arrives is dispatched to the matching handler by type check. An atomic flag lets
 * only the first bindEvent call subscribe, and events are dropped whenever the flag reads false.
 */
package com.garvato.core.webtimer

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent

/**
 * Subscribes to the bus events WebTimerCoreImpl reacts to and routes them to its handlers.
 */
class WebTimerCoreImplEventBinder() : EventProxy<WebTimerCoreImpl>() {
    override fun bindEvent(target: WebTimerCoreImpl) {
        // compareAndSet(false, true) lets exactly one call through while the flag stays true, so
        // binding again registers nothing and keeps the first target.
        if (this.invoke.compareAndSet(false, true)) {
            // Target is set before any subscription exists, so a delivered event never finds it
            // unassigned.
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IForeBackgroundClient_onFore2background_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    /**
     * The checks are separate ifs rather than else-if, so an object matching several types would
     * reach each matching handler, in the order listed.
     */
    override fun projectEventConsume(obj: Any?) {
        // Events arriving while the flag is false are ignored rather than forwarded to the target.
        if(invoke.get()) {
            if (obj is IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSucceed(obj)
            }
            if (obj is IAuthClient_onLogout_EventArgs) {
                target.onLogout(obj)
            }
            if (obj is IAuthClient_onKickOff_EventArgs) {
                target.onKickOff(obj)
            }
            if (obj is VideoStreamListSizeChangeEvent) {
                target.onVideoStreamListSizeChange(obj)
            }
            if (obj is IConnectivityClient_onConnectivityChange_EventArgs) {
                target.onConnectivityChange(obj)
            }
            if (obj is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveChannel(obj)
            }
            if (obj is IForeBackgroundClient_onFore2background_EventArgs) {
                target.onForeToBackground(obj)
            }
        }
    }
}
