/*
 * Routes basic-user-info bus events to the adapter's onBasicUserInfoEvent. bindEvent stores the
 * target and subscribes once, and projectEventConsume forwards matching objects only while the
 * invoke flag is set. Any Throwable from the handler goes to BusEventErrorHandler instead of
 * propagating.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NewMicFreedomSpeakerAdapter$$EventBinder extends EventProxy<NewMicFreedomSpeakerAdapter> {
  @Override
  public void projectEventConsume(Object subscriber) {
    if (invoke.get()) {
      if (subscriber instanceof IUserClient_onRequestBasicUserInfo_EventArgs) {
        try {
          target.onBasicUserInfoEvent(((IUserClient_onRequestBasicUserInfo_EventArgs) subscriber));
        } catch(Throwable th) {
          BusEventErrorHandler.reportError(target, "onRequestBasicUserInfo", subscriber, th);
        }
      }
    }
  }

  @Override
  public void bindEvent(NewMicFreedomSpeakerAdapter targetObject) {
    // compareAndSet turns a repeat bindEvent into a no-op, so the adapter is never subscribed
    // twice.
    if (invoke.compareAndSet(false, true)) {
      target = targetObject;
      mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestBasicUserInfo_EventArgs.class, true).subscribe(this.mProjectConsumer));
    }
  }
}
