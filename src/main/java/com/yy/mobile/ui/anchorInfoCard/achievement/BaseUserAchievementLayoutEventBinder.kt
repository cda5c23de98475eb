/*
 * Connects a BaseUserAchievementLayout to the "Live" plugin bus so noble-type responses reach its
 * onNobleType. bindEvent registers once, guarded by the invoke flag, and pluginEventConsume
 * forwards events only while that flag is true.
 */
package com.yy.mobile.ui.anchorInfoCard.achievement

import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class BaseUserAchievementLayoutEventBinder : EventProxy<BaseUserAchievementLayout>() {
    override fun bindEvent(target: BaseUserAchievementLayout) {
        // compareAndSet makes repeated binds a no-op while the flag stays true, so the layout is
        // not subscribed twice.
        if (invoke.compareAndSet(false/*期望值*/, true/*更新值*/)) {
            this.target = target
            // Registration happens only when the plugin bus exists and is an RxBus; otherwise no
            // noble events arrive. The subscription is kept in mSniperDisposableList and feeds
            // mPluginConsumer.
            EventApi.getPluginBus<Any>("Live")?.takeIf { it is RxBus }?.apply {
                takeIf { it is RxBus }?.run {
                    mSniperDisposableList.add(
                        (this as RxBus)?.register(
                            INNobleClient_onNobleV2TypeRsp_EventArgs::class.java,
                            true
                        )?.subscribe(mPluginConsumer)
                    )
                }
            }
        }
    }

    override fun pluginEventConsume(aTarget: Any?) {
        if (invoke.get()) {
            when (aTarget) {
                is INNobleClient_onNobleV2TypeRsp_EventArgs -> {
                    try {
                        // Exceptions from the layout are reported along with the event instead of
                        // being thrown back into the bus subscription.
                        target.onNobleType(aTarget)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(
                            target,
                            "onNobleV2TypeRsp",
                            aTarget, e
                        )
                    }
                }
            }
        }
    }
}
