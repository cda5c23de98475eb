/*
 * Connects StopLiveView to five RxBus event types and sends each event to the matching handler on
 * the view. All subscriptions share one consumer, which ends in projectEventConsume. The invoke
 * flag lets binding happen only once and makes events arriving while it is false be ignored. Any
 * exception from a handler is caught and reported, so it never goes back into the bus.
 */
package com.yy.mobile.ui.basefunction.followguide.stoplive

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisColse_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateisOpen_EventArgs
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioSpeakerInfoEventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.basefunction.notliving.event.JumpSmallVideoOrReplayEvent

class StopLiveViewEventBinder : EventProxy<StopLiveView>() {
    override fun bindEvent(target: StopLiveView) {
        // compareAndSet makes only the first bind register subscriptions, so a second bind cannot
        // subscribe twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription is kept in mSniperDisposableList and delivers to mProjectConsumer,
            // which leads to projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(JumpSmallVideoOrReplayEvent::class.java, true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(FollowResultEvent::class.java, true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(AudioSpeakerInfoEventArgs::class.java, true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisOpen_EventArgs::class.java, true).subscribe(mProjectConsumer))

            mSniperDisposableList.add(RxBus.getDefault().register(IChannelMicStateClient_channelMicStateisColse_EventArgs::class.java, true).subscribe(mProjectConsumer))

        }
    }

    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            // Separate if blocks, not else-if: each type is checked on its own, and each call has
            // its own try so one failing handler does not stop the others.
            if (o is JumpSmallVideoOrReplayEvent) {
                try {
                    target!!.onJumpSmallVideoOrReplayEvent(o)
                } catch (throwable : Throwable) {
                    BusEventErrorHandler.reportError(target, "onJumpSmallVideoOrReplayEvent", o, throwable)
                }
            }

            if (o is FollowResultEvent) {
                try {
                    target!!.onFollowResult(o)
                } catch (throwable : Throwable) {
                    // The string is only a label for the error report; it does not have to match
                    // the handler's name.
                    BusEventErrorHandler.reportError(target, "onFollow", o, throwable)
                }
            }

            if (o is AudioSpeakerInfoEventArgs) {
                try {
                    target!!.onAudioSpeakerInfo(o)
                } catch (throwable : Throwable) {
                    BusEventErrorHandler.reportError(target, "onAudioStreamStatusInfo", o, throwable)
                }
            }

            if (o is IChannelMicStateClient_channelMicStateisOpen_EventArgs) {
                try {
                    target!!.onChannelMicStateOpen(o)
                } catch (throwable : Throwable) {
                    BusEventErrorHandler.reportError(target, "channelMicStateisOpen", o, throwable)
                }
            }

            if (o is IChannelMicStateClient_channelMicStateisColse_EventArgs) {
                try {
                    target!!.onChannelMicStateClose(o)
                } catch (throwable : Throwable) {
                    BusEventErrorHandler.reportError(target, "channelMicStateisColse", o, throwable)
                }
            }
        }
    }
}
