/*
 * Connects ApproachShowModule to two event buses and forwards matching events to its handlers.
 * bindEvent registers its listeners only when it flips invoke from false to true: a leave-channel
 * listener on the default RxBus, and enter-effect and horse-info listeners on the "Live" plugin
 * bus. The resulting subscriptions are collected in mSniperDisposableList. Incoming events reach
 * projectEventConsume or pluginEventConsume through the matching consumer, and both drop
 * everything while invoke is false. A handler's exception is caught and passed to
 * BusEventErrorHandler along with the handler name and the message.
 */
package com.yy.live.module.approachshow

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.marquee.event.ICavalierClient_onHorseInfoMsg_EventArgs
import com.garvato.core.entereffect.EnterChannelEffectNotify

class `ApproachShowModule$$EventBinder` : EventProxy<ApproachShowModule>() {
    override fun bindEvent(target: ApproachShowModule) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,true)
                    .subscribe(mProjectConsumer))

            // The plugin-bus subscriptions are added only when a bus named "Live" exists and is an
            // RxBus; otherwise only the leave-channel event is received.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(EnterChannelEffectNotify::class.java,true).subscribe(mPluginConsumer))
            }

            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(ICavalierClient_onHorseInfoMsg_EventArgs::class.java,true).subscribe(mPluginConsumer))
            }

        }
    }

    override fun pluginEventConsume(msg: Any) {
        if (invoke.get()){
            if (msg is EnterChannelEffectNotify) {
                try {
                    target.onReceiveEnterChannelNotify(msg)
                }catch (e : Throwable) {
                    BusEventErrorHandler.reportError(target,"onReceiveEnterChannelNotify",msg,e)
                }
            }

            if (msg is ICavalierClient_onHorseInfoMsg_EventArgs) {
                try {
                    target.onReceiveEnterChannelHorseInfoMessage(msg)
                }catch (e : Throwable) {
                    BusEventErrorHandler.reportError(target,"onReceiveEnterChannelHorseInfoMessage",msg,e)
                }
            }

        }
    }

    override fun projectEventConsume(msg: Any) {
        if (!invoke.get()) return
        if (msg is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveChannel(msg)
            }catch (e : Throwable) {
                BusEventErrorHandler.reportError(target,"onLeaveChannel",msg,e)
            }
        }

    }
}
