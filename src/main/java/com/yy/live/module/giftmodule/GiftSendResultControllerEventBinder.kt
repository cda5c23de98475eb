package com.yy.live.module.giftmodule

import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerErrorResult_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

/**
 * 礼物赠送结果监听与展示（事务绑定）
 */
class GiftSendResultControllerEventBinder : EventProxy<GiftSendResultController>() {

    override fun bindEvent(target: GiftSendResultController) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            if (EventApi.getPluginBus<Any>("Live") != null
                    && EventApi.getPluginBus<Any>("Live") is RxBus) {
                run {
                    mSniperDisposableList.add((EventApi.getPluginBus("Live") as RxBus).register(
                            IFlowerClient_onFlowerErrorResult_EventArgs::class.java, true
                    ).subscribe(mPluginConsumer));
                }

            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {

                is IFlowerClient_onFlowerErrorResult_EventArgs -> {

                    try {
                        target.onFlowerErrorResult(event);
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "onFlowerErrorResult", event, throwable)
                    }
                }

            }
        }
    }


}
