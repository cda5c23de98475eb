/*
 * Connects ChannelPkComponent to the RxBus event stream. bindEvent subscribes once to eight event
 * types, all feeding one inherited consumer. projectEventConsume then checks the runtime type of
 * each event and calls the matching component method. The invoke flag, disposable list and
 * consumer come from EventProxy. The flag guards both registration and delivery, so events are
 * only forwarded while the proxy is bound.
 */
package com.yy.mobile.ui.pk

import com.duowan.mobile.entlive.events.WebOpenFullScreenWebComponentEventArgs
import com.duowan.mobile.entlive.events.WebOpenHalfScreenWebComponentEventArgs
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs
import com.duowan.mobile.livebasebiz.events.WebLuckyZoneComponentEventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.pk.action.LuckyZoneSlideActionEvent
import com.yy.live.module.pk.action.PKRankSlideActionEvent
import com.yy.live.module.pk.action.ProphetSlideActionEvent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class ChannelPkComponentEventBinder : EventProxy<ChannelPkComponent>() {

    override fun bindEvent(target: ChannelPkComponent) {
        // compareAndSet lets only the first call register. Later bindEvent calls are ignored while
        // invoke stays true, which prevents duplicate subscriptions and double delivery.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription is added to mSniperDisposableList, so unbinding can dispose of
            // them together.
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(PKRankSlideActionEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ProphetSlideActionEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(LuckyZoneSlideActionEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(WebLuckyZoneComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(WebOpenFullScreenWebComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(WebOpenHalfScreenWebComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(o: Any?) {
        // Events that arrive while invoke is false are dropped, so the component is not called
        // between unbind and the next bind.
        if (invoke.get()) {
            // The type checks are separate ifs rather than else-ifs. An object matching more than
            // one of these types would be delivered to each matching handler.
            if (o is IPKClient_onPKStart_EventArgs) {
                try {
                    target.onPKStart(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPKStart", o, e)
                }

            }
            if (o is PKRankSlideActionEvent) {
                try {
                    target.startChannelRankLevelDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "startChannelRankLevelDialog", o, e)
                }

            }
            if (o is ProphetSlideActionEvent) {
                try {
                    target.startProphetMessageDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "startProphetMessageDialog", o, e)
                }

            }
            if (o is LuckyZoneSlideActionEvent) {
                try {
                    target.startLuckyZoneSlideDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "startLuckyZoneSlideDialog", o, e)
                }

            }
            if (o is WebLuckyZoneComponentEventArgs) {
                try {
                    target.startLuckyZoneDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "startLuckyZoneDialog", o, e)
                }

            }
            if (o is WebOpenFullScreenWebComponentEventArgs) {
                try {
                    target.startFullScreenWebDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "startFullScreenWebDialog", o, e)
                }

            }
            if (o is WebOpenHalfScreenWebComponentEventArgs) {
                try {
                    target.startHalfScreenWebDialog(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "startHalfScreenWebDialog", o, e)
                }

            }
            // Hides the PK container and closes its dialogs when the channel is left. Errors are
            // reported the same way as for the other handlers.
            if (o is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.leaveCurrentChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, e)
                }

            }
        }
    }
}
