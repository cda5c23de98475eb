/*
 * Forwards four channel events from RxBus to the matching FullServiceBroadcastCoreImpl handlers.
 * bindEvent registers the subscriptions only once and keeps them in mSniperDisposableList, each
 * feeding mProjectConsumer. projectEventConsume then dispatches by event type and wraps each
 * handler call in its own try/catch. A throwing handler is reported to BusEventErrorHandler with
 * its handler name instead of propagating into the bus subscription.
 */
package com.garvato.core.broadcast

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class FullServiceBroadcastCoreImplEventBinder : EventProxy<FullServiceBroadcastCoreImpl>() {
    override fun bindEvent(target : FullServiceBroadcastCoreImpl) {
        // compareAndSet turns repeated bindEvent calls into no-ops while already bound, so
        // handlers are not registered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true)
            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs::class.java, true, true)
            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true, true)
            .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent::class.java, true, true)
            .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o : Any?) {
        // Events delivered while the invoke flag is false are dropped.
        if (!invoke.get()) return
        if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(o)
            } catch (throwable : Throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, throwable)
            }
        }
        if (o is IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
            try {
                target.onChannelTuoRenChanged(o)
            } catch (throwable : Throwable) {
                BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", o, throwable)
            }
        }
        // The reported name here is "updateCurrentChannelInfo", which differs from the handler
        // method's name.
        if (o is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                target.onUpdateCurrentChannelInfo(o)
            } catch (throwable : Throwable) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", o, throwable)
            }
        }
        if (o is ReadyLeaveChannelEvent) {
            try {
                target.onReadyLeaveChannel(o)
            } catch (throwable : Throwable) {
                BusEventErrorHandler.reportError(target, "readyLeaveChannel", o, throwable)
            }
        }
    }

}
