/*
 * Subscribes a UsePropsViewImpl to props-selection events on the "Live" plugin bus and forwards
 * each event to its onSelectedPropsChanged.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel

import com.duowan.mobile.entlive.events.IPackageClient_onPackagePropsSelect_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

open class `UsePropsViewImpl$$EventBinder` : EventProxy<UsePropsViewImpl>() {

    override fun bindEvent(target: UsePropsViewImpl?) {
        // compareAndSet turns a second bindEvent into a no-op while the flag is set, so attach
        // after construction does not register twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(
                        IPackageClient_onPackagePropsSelect_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        // Events are dropped once the flag is cleared; a throwing handler is reported here rather
        // than propagated to the bus consumer.
        if (invoke.get()) {
            if (event is IPackageClient_onPackagePropsSelect_EventArgs) {
                try {
                    target.onSelectedPropsChanged(event)
                } catch (ex: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSelectedPropsChanged", event, ex)
                }
            }
        }
    }
}
