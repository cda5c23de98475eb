/*
 * Connects the parkour component to RxBus. bindEvent subscribes six event types once, all feeding
 * the inherited mProjectConsumer. projectEventConsume dispatches each incoming object by type to
 * the matching component handler. Any throwable from a handler is caught and reported with the
 * handler name and event, so one failing event does not stop later ones.
 */
package com.yy.mobile.ui.pk

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.event.parkour.ParkourFinishEvent
import com.garvato.liveapi.parkour.AnchorHeadModel
import com.garvato.liveapi.parkour.InitModel
import com.garvato.liveapi.parkour.ParkourModel
import com.garvato.liveapi.parkour.ParkourTrackEvent

class ParkourTrackComponentEventBinder : EventProxy<ParkourTrackComponent>() {

    override fun bindEvent(target: ParkourTrackComponent) {
        // compareAndSet lets only the first call subscribe, so repeated bindEvent calls while
        // bound add no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Every disposable is kept in mSniperDisposableList so the inherited unBindEvent can
            // release the subscriptions together.
            mSniperDisposableList.add(RxBus.getDefault().register(InitModel::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ParkourModel::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(AnchorHeadModel::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ParkourFinishEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ParkourTrackEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events are dropped whenever invoke reads false, so nothing is dispatched to target
        // before binding.
        if (invoke.get()) {
            // Separate if checks, not else branches: the object is tested against every type in
            // this order, and each matching handler is called.
            if (o is InitModel) {
                try {
                    target.onInitModelEvent(o)
                } catch (e: Throwable) {
                    // Reported, not rethrown, so the bus subscription keeps delivering later
                    // events.
                    BusEventErrorHandler.reportError(target, "onInitModelEvent", o, e)
                }

            }
            if (o is ParkourModel) {
                try {
                    target.onParkourModelEvent(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onParkourModelEvent", o, e)
                }

            }
            if (o is AnchorHeadModel) {
                try {
                    target.onAnchorHeadModelEvent(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAnchorHeadModelEvent", o, e)
                }

            }
            if (o is ParkourFinishEvent) {
                try {
                    target.onParkourFinishEvent(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onParkourFinishEvent", o, e)
                }

            }
            if (o is ParkourTrackEvent) {
                try {
                    target.onParkourTrackEvent(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onParkourTrackEvent", o, e)
                }

            }
            // The leave-channel argument is passed through as-is to onLeaveChannel, which does not
            // read it.
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", o, e)
                }

            }
        }
    }
}
