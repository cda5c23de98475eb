/*
 * Registers the controller for IShowSvgaEvent on the default RxBus and forwards each such event to
 * its onAddSvga method, reporting anything thrown to BusEventErrorHandler instead of letting it
 * reach the bus.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.personalinfocard.event.IShowSvgaEvent;

public class AnchorInteractController$$EventBinder extends EventProxy<AnchorInteractController> {

    @Override
    public void bindEvent(AnchorInteractController target) {
        // The compare-and-set makes repeated binds register only once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IShowSvgaEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get() && event instanceof IShowSvgaEvent) {
            try {
                target.onAddSvga((IShowSvgaEvent)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onAddSvga", event, e);
            }
        }
    }


}
