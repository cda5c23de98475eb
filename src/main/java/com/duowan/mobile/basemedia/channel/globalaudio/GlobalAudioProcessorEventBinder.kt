/*
 * Bridges the RxBus channel login role event to GlobalAudioProcessor.onChannelRoleChange.
 * bindEvent subscribes only while the invoke flag flips from false to true, so repeated binds add
 * no second subscription. Each delivered object is checked against that flag and the event type
 * before dispatch. Any throwable from the handler is reported to BusEventErrorHandler instead of
 * propagating into the bus stream.
 */
package com.duowan.mobile.basemedia.channel.globalaudio

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler

internal class GlobalAudioProcessorEventBinder : EventProxy<GlobalAudioProcessor>() {
    override fun bindEvent(target: GlobalAudioProcessor?) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs::class.java, true).subscribe(mProjectConsumer));
        }
    }

    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            if (o is IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                try {
                    target.onChannelRoleChange(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelRoleChange", o, throwable);
                }
            }
        }
    }
}
