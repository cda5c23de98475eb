/*
 * Routes five mic-link events from RxBus to a LianMainComponent: apply response, timer tick,
 * timeout, invite and feature switch change. bindEvent subscribes to all five types in one guarded
 * step, and every subscription feeds the same consumer, which ends in projectEventConsume. That
 * method checks the event type and calls the matching handler on the component, and each handler
 * call is wrapped so a thrown exception is reported with the handler's name instead of propagating
 * into the bus.
 */
package com.yy.mobile.ui.lianmai;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiAppRsp_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTick_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTimeout_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LianMainComponent$$EventBinder extends EventProxy<LianMainComponent> {

    @Override
    public void bindEvent(LianMainComponent target) {
        // The flag guard means a second bindEvent while bound adds no duplicate subscriptions; all
        // five are added together or not at all.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each Disposable goes into the shared list so that unbinding can release all the
            // subscriptions together.
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onLianMaiAppRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onLianMaiTick_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onLianMaiTimeout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILianMaiClient_onInviteLianMai_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object targetEvent) {
        // While unbound, every event is dropped, even if one arrives before its subscription has
        // been disposed.
        if (invoke.get()) {
            // The checks are independent ifs rather than else-if, so an event matching more than
            // one type would reach each matching handler, and a failure in one does not stop the
            // others.
            if (targetEvent instanceof ILianMaiClient_onLianMaiAppRsp_EventArgs) {
                try {
                    target.onLianMaiAppRsp((ILianMaiClient_onLianMaiAppRsp_EventArgs) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLianMaiAppRsp", targetEvent, e);
                }
            }
            if (targetEvent instanceof ILianMaiClient_onLianMaiTick_EventArgs) {
                try {
                    target.onLianMaiTick((ILianMaiClient_onLianMaiTick_EventArgs) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLianMaiTick", targetEvent, e);
                }
            }
            if (targetEvent instanceof ILianMaiClient_onLianMaiTimeout_EventArgs) {
                try {
                    target.onLianMaiTimeout((ILianMaiClient_onLianMaiTimeout_EventArgs) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLianMaiTimeout", targetEvent, e);
                }
            }
            if (targetEvent instanceof ILianMaiClient_onInviteLianMai_EventArgs) {
                try {
                    target.onInviteLianMai((ILianMaiClient_onInviteLianMai_EventArgs) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onInviteLianMai", targetEvent, e);
                }
            }
            if (targetEvent instanceof IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs) {
                try {
                    target.onLianMaiSwitchChanged((IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLianMaiSwitchChanged", targetEvent, e);
                }
            }
        }
    }
}
