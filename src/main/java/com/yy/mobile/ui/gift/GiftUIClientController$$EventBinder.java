/*
 * Subscribes a GiftUIClientController to the send-paid-gift event on the default RxBus and
 * forwards each matching event to its onSendPaidGift2. Any exception thrown there is passed to
 * BusEventErrorHandler instead of propagating.
 */
package com.yy.mobile.ui.gift;

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class GiftUIClientController$$EventBinder extends EventProxy<GiftUIClientController> {

    @Override
    public void bindEvent(GiftUIClientController target) {
        // compareAndSet means only the first bindEvent call registers; later calls while bound do
        // nothing.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onSendPaidGiftExtend_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object args) {
        // The type check guards the cast below; events of other types, and any event arriving
        // before binding, are ignored.
        if (this.invoke.get() && args instanceof IGiftClient_onSendPaidGiftExtend_EventArgs) {
            try {
                this.target.onSendPaidGift2((IGiftClient_onSendPaidGiftExtend_EventArgs) args);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(this.target, "onSendPaidGiftExtend", args, throwable);
            }
        }

    }
}
