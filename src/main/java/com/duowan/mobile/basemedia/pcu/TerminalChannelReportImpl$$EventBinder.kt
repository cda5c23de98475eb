/*
 * Subscribes a TerminalChannelReportImpl to four bus event types and dispatches each incoming
 * event to the matching handler on it. bindEvent stores the target and adds every subscription to
 * mSniperDisposableList, with all four feeding mProjectConsumer. projectEventConsume tests the
 * event's type and calls the handler for that type. A handler that throws is caught and reported
 * through BusEventErrorHandler, so the failure does not escape to the bus.
 */
package com.duowan.mobile.basemedia.pcu

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.ui.ChannelLivingLayoutStateEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * Routes bus events to the handlers of TerminalChannelReportImpl.
 * @see com.duowan.mobile.basemedia.pcu.TerminalChannelReportImpl
 */
class `TerminalChannelReportImpl$$EventBinder` : EventProxy<TerminalChannelReportImpl>() {
    override fun bindEvent(evtTarget: TerminalChannelReportImpl) {
        // The compare-and-set lets only the first bindEvent with the flag false register anything,
        // so repeated calls neither duplicate the subscriptions nor replace the target.
        if (invoke.compareAndSet(false, true)) {
            target = evtTarget
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().observe(IChannelLinkClient_onChannelTuoRenChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().observe(ChannelLivingLayoutStateEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is false are dropped without reaching any handler.
        if (invoke.get()) {
            // These are separate ifs rather than else-ifs, so an event matching more than one of
            // the types reaches each matching handler.
            if(event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this@`TerminalChannelReportImpl$$EventBinder`.target.onLeaveChannel(event)
                } catch (e: Throwable) {
                    // The handler name is passed as a string so the report identifies which
                    // callback failed; the error is not rethrown.
                    BusEventErrorHandler.reportError(this@`TerminalChannelReportImpl$$EventBinder`.target, "onLeaveChannel", event, e)
                }
            }
            if(event is ReadyLeaveChannelEvent) {
                try {
                    this@`TerminalChannelReportImpl$$EventBinder`.target.onReadyLeaveChannel(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this@`TerminalChannelReportImpl$$EventBinder`.target, "onReadyLeaveChannel", event, e)
                }
            }
            if(event is IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                    this@`TerminalChannelReportImpl$$EventBinder`.target.onChannelTuoRenChanged(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this@`TerminalChannelReportImpl$$EventBinder`.target, "onChannelTuoRenChanged", event, e)
                }
            }
            if(event is ChannelLivingLayoutStateEvent) {
                try {
                    this@`TerminalChannelReportImpl$$EventBinder`.target.onReceiveChannelLivingClick(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(this@`TerminalChannelReportImpl$$EventBinder`.target, "onReceiveChannelLivingClick", event, e)
                }
            }
        }
    }
}
