/*
 * Subscribes one AssistantCoreImpl to OnJoinChannelSuccessForBaseMedia on RxBus and forwards each
 * such event to its onJoinChannelSuccess.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.core

import com.duowan.mobile.basemedia.watchlive.event.OnJoinChannelSuccessForBaseMedia
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler

class AssistantCoreImplEventBinder : EventProxy<AssistantCoreImpl>() {
        override fun bindEvent(target: AssistantCoreImpl?) {
            // compareAndSet lets only the first bind register; later calls leave the existing
            // subscription and target unchanged.
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(
                        OnJoinChannelSuccessForBaseMedia::class.java,
                        true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(event: Any?) {
            // Events are forwarded only while the binder is bound, and an exception thrown by the
            // handler is reported rather than reaching the bus.
            if (invoke.get() && event is OnJoinChannelSuccessForBaseMedia) {
                try {
                    target.onJoinChannelSuccess(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, e)
                }
            }
        }

    }
