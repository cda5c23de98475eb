/*
 * Subscribes GuildUserInfoView to noble-type responses on the plugin bus named Live and passes
 * each response to the view's onNobleV2TypeRsp. Any throwable from the handler is reported through
 * BusEventErrorHandler instead of escaping into the subscription.
 */
package com.yy.mobile.ui.anchorInfoCard.guildinfo

import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class `GuildUserInfoView$$EventBinder` : EventProxy<GuildUserInfoView>() {
    override fun bindEvent(target: GuildUserInfoView?) {
        // The compareAndSet lets only the first bind register; a second bindEvent while the flag
        // is already true does nothing.
        if(invoke.compareAndSet(false, true)){
            this.target = target
            val pluginBus = EventApi.getPluginBus<Any>("Live")
            // If the Live bus is absent or is not an RxBus, no subscription is made and the view
            // never receives these events.
            if(pluginBus != null && pluginBus is RxBus){
                mSniperDisposableList.add(pluginBus.register(INNobleClient_onNobleV2TypeRsp_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(busObj: Any?) {
        // Events arriving while the flag is false are dropped.
        if(invoke.get()){
            when(busObj){
                is INNobleClient_onNobleV2TypeRsp_EventArgs -> {
                    try{
                        target.onNobleV2TypeRsp(busObj)
                    }catch (e: Throwable){
                        BusEventErrorHandler.reportError(target, "onNobleV2TypeRsp", busObj, e)
                    }
                }
            }
        }
    }
}
