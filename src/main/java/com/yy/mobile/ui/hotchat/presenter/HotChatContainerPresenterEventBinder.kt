/*
 * Connects the presenter to RxBus. bindEvent registers one subscription per event type, and all of
 * them feed the shared mProjectConsumer. projectEventConsume then sends each incoming object, by
 * its type, to the matching presenter handler. Every handler call is wrapped so that a thrown
 * error goes to BusEventErrorHandler with a handler name instead of escaping into the bus stream.
 * The invoke flag gates both binding and delivery, so events that arrive while it is false are
 * dropped.
 */
package com.yy.mobile.ui.hotchat.presenter

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioCaptureVolumeEventArgs
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioRenderVolumeInfoEventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs
import com.garvato.core.hotchat.event.HotChat_POperateNotify_EventArgs
import com.garvato.core.hotchat.event.HotChat_PQryChnPlayingInfoRsp_EventArgs

class HotChatContainerPresenterEventBinder : EventProxy<HotChatContainerPresenter>() {
    override fun bindEvent(target: HotChatContainerPresenter) {
        // compareAndSet lets only the first call register while invoke is set; later calls do
        // nothing. The seven disposables are collected in mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(HotChat_PQryChnPlayingInfoRsp_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(AudioRenderVolumeInfoEventArgs::class.java, true).subscribe(
                    mProjectConsumer
                )
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(AudioCaptureVolumeEventArgs::class.java, true).subscribe(
                    mProjectConsumer
                )
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(HotChat_POperateNotify_EventArgs::class.java, true)
                    .subscribe(
                        mProjectConsumer
                    )
            )
            // Unlike the other six registrations, this one passes an extra true argument to
            // register.
            mSniperDisposableList.add(
                RxBus.getDefault().register(ReadyLeaveChannelEvent::class.java, true, true).subscribe(
                    mProjectConsumer
                )
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs::class.java, true)
                    .subscribe(
                        mProjectConsumer
                    )
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java,
                    true
                ).subscribe(mProjectConsumer)
            )
        }
    }

    /**
     * Objects that arrive after invoke is cleared are ignored even if a subscription still
     * delivers them.
     */
    override fun projectEventConsume(o: Any?) {
        if (invoke.get()) {
            // These are independent if checks rather than else-ifs, so an object matching several
            // types would reach each matching handler in this order.
            if (o is HotChat_PQryChnPlayingInfoRsp_EventArgs) {
                try {
                    target.onPlayingInfoRsp(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onPQryChnPlayingInfoRspEvent", o, e
                    )
                }
            }
            if (o is AudioRenderVolumeInfoEventArgs) {
                try {
                    target.onOtherAudioRenderVolumeInfo(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onOtherAudioRenderVolumeInfo", o, e
                    )
                }
            }
            if (o is AudioCaptureVolumeEventArgs) {
                try {
                    target.onMineAudioCaptureVolume(o)
                } catch (e: Throwable) {
                    // The name reported here differs from the handler method
                    // onMineAudioCaptureVolume; the reports use these given strings.
                    BusEventErrorHandler.reportError(
                        target, "onMineAudioRenderVolumeInfo", o, e
                    )
                }
            }
            if (o is HotChat_POperateNotify_EventArgs) {
                try {
                    target.onOperateNotify(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onPOperateNotifyEvent", o, e
                    )
                }
            }
            // An error in onLeaveChannel is reported without reaching the handlers after it, so
            // the connection and join checks below still run for other objects.
            if (o is ReadyLeaveChannelEvent) {
                try {
                    target.onLeaveChannel(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannel", o, e)
                }
            }
            if (o is IEntClient_onSvcConnectChange_EventArgs) {
                try {
                    target.onSvcConnectChange(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSvcConnectChange", o, e)
                }
            }
            if (o is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess(o)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(
                        target, "onJoinChannelSuccess", o, e
                    )
                }
            }
        }
    }
}
