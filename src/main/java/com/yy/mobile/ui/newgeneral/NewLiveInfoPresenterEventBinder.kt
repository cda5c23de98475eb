/*
 * Connects NewLiveInfoPresenter to two event buses for as long as it is bound. The project RxBus
 * delivers channel-leave events to onLeaveChannel. The "Live" plugin bus, when it exists and is an
 * RxBus, delivers pre-leave events to onPreLeaveChannel. Both subscriptions are kept in the
 * proxy's disposable list, and both consumers check the invoke flag before forwarding.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.livebizwrapper.micaudience.event.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

class NewLiveInfoPresenterEventBinder : EventProxy<NewLiveInfoPresenter>() {

    override fun bindEvent(target: NewLiveInfoPresenter) {
        // compareAndSet makes registration happen only once, even if bindEvent is called again
        // while the proxy is still marked invoked.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            val disposableList = mSniperDisposableList
            disposableList.add(
                RxBus.getDefault().register(
                    IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
            // The plugin subscription is skipped when no "Live" bus is registered or the one
            // registered is not an RxBus. In that case onPreLeaveChannel never fires and the close
            // flow is never started from here.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>(
                    "Live"
                ) is RxBus
            ) {
                val disposable = (EventApi.getPluginBus<Any>("Live") as RxBus).register(
                    IMicAudienceClient_onPreLeaveChannel_EventArgs::class.java,
                    true
                ).subscribe(mPluginConsumer)
                disposableList.add(disposable)
            }
        }
    }

    /**
     * Forwards only pre-leave events and only while bound. A throw from the presenter is passed to
     * BusEventErrorHandler with the method name instead of propagating into the bus.
     */
    override fun pluginEventConsume(busEventArgs: Any?) {
        if (invoke.get()) {
            if (busEventArgs is IMicAudienceClient_onPreLeaveChannel_EventArgs) {
                try {
                    target!!.onPreLeaveChannel(busEventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onPreLeaveChannel",
                        busEventArgs,
                        e
                    )
                }

            }
        }
    }

    /**
     * Same guard and error handling as the plugin consumer, applied to channel-leave events from
     * the project bus.
     */
    override fun projectEventConsume(busEventArgs: Any?) {
        if (invoke.get()) {
            if (busEventArgs is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target!!.onLeaveChannel(busEventArgs)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "onLeaveChannel",
                        busEventArgs,
                        e
                    )
                }

            }
        }
    }

}
