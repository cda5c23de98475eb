/*
 * Routes three RxBus event types to the handler methods of a FirstRechargeBanner. bindEvent
 * subscribes once, guarded by the atomic invoke flag, and keeps the disposables in
 * mSniperDisposableList. projectEventConsume then dispatches each incoming object by type while
 * the flag is set. Any exception from a handler is reported to BusEventErrorHandler instead of
 * propagating into the bus.
 */
package com.yy.mobile.ui.firstrecharge;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs;

public class FirstRechargeBanner$$EventBinder extends EventProxy<FirstRechargeBanner> {
  @Override public void bindEvent(FirstRechargeBanner __target) {
    // compareAndSet turns repeated bindEvent calls into no-ops, so calling onEventBind again does
    // not subscribe twice.
    if (invoke.compareAndSet(false, true)) {
      this.target = __target;
      mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true).subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_onFirstRechargeInfo_EventArgs.class, true).subscribe(mProjectConsumer));
    }
  }

  @Override public void projectEventConsume(Object object) {
    // Objects that arrive while the flag is false are dropped.
    if (invoke.get()) {
      if (object instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
        // Each type check and handler call stands alone, so an exception from one handler is
        // reported and does not stop the checks that follow.
        try {
          target.onGiftUICreated((com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs)object);
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(target, "onGiftUICreated", object, throwable);
        }
      }
      if (object instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
        try {
          target.onGiftUIShow((com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs)object);
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(target, "onGiftUIShow", object, throwable);
        }
      }
      if (object instanceof IFirstRechargeClient_onFirstRechargeInfo_EventArgs) {
        try {
          target.onFirstRechargeInfo((com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs)object);
        } catch (Throwable throwable) {
          BusEventErrorHandler.reportError(target, "onFirstRechargeInfo", object, throwable);
        }
      }
    }
  }
}
