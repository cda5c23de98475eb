/*
 * Connects a SceneBannerController to the RxBus. bindEvent subscribes one consumer to four event
 * types, and projectEventConsume routes each delivered event to the controller method for its
 * type. The invoke flag lets binding happen only once and turns delivery into a no-op while it is
 * false.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.scenepacket.ScenePacketCloseNotifyEventArgs;
import com.garvato.core.scenepacket.ScenePacketQueryNotifyEventArgs;

public class SceneBannerController$$EventBinder extends EventProxy<SceneBannerController> {

    @Override
    public void bindEvent(SceneBannerController owner) {
        // compareAndSet lets only the first bindEvent call register; later calls while bound leave
        // the target and the subscriptions unchanged.
        if (invoke.compareAndSet(false, true)) {
            target = owner;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketQueryNotifyEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketCloseNotifyEventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object evt) {
        // Events that arrive while not bound are dropped.
        if (invoke.get()) {
            SceneBannerController _recipient = target;
            // Each handler runs in its own try block, so a Throwable from one is reported with the
            // owner, a method label and the event instead of propagating into the bus
            // subscription.
            if (evt instanceof IGiftUIListener_onGiftUIHide_EventArgs) {
                try {
                    _recipient.onGiftUIHide((IGiftUIListener_onGiftUIHide_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(_recipient, "onGiftUIHide", evt, e);
                }
            }
            if (evt instanceof IPKClient_onPKStop_EventArgs) {
                try {
                    _recipient.onPKStop((IPKClient_onPKStop_EventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(_recipient, "onPKStop", evt, e);
                }
            }
            if (evt instanceof ScenePacketQueryNotifyEventArgs) {
                try {
                    _recipient.onScenePacketQuery((ScenePacketQueryNotifyEventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(_recipient, "onQueryScenePacketInfo", evt, e);
                }
            }
            if (evt instanceof ScenePacketCloseNotifyEventArgs) {
                try {
                    _recipient.onScenePacketClose((ScenePacketCloseNotifyEventArgs) evt);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(_recipient, "onScenePacketClose", evt, e);
                }
            }
        }
    }
}
