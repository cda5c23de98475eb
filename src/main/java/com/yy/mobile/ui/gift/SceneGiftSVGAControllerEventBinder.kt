/*
 * Subscribes a SceneGiftSVGAController to ScenePacket_OnIconRectChanged_EventArgs on the default
 * RxBus. It forwards each event to onIconRectChanged, which re-centres the root, and reports
 * exceptions through BusEventErrorHandler.
 */
package com.yy.mobile.ui.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.garvato.core.scenepacket.ScenePacket_OnIconRectChanged_EventArgs

/**
 * Binder proxy
 */
class SceneGiftSVGAControllerEventBinder : EventProxy<SceneGiftSVGAController>() {
    override fun bindEvent(target: SceneGiftSVGAController) {
        // Only the first bind subscribes until invoke is reset.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                    RxBus.getDefault().register(ScenePacket_OnIconRectChanged_EventArgs::class.java, true).subscribe(mProjectConsumer)
            )
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events delivered after unbinding are dropped.
        if (invoke.get()) {
            if (event is ScenePacket_OnIconRectChanged_EventArgs) {
                try {
                    target.onIconRectChanged(event)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onIconRectChanged", event, throwable)
                }

            }
        }
    }

}
