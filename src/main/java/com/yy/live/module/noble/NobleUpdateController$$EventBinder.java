/*
 * Subscribes a NobleUpdateController to the noble-purchase broadcast event on RxBus and forwards
 * each such event to onBuyNobleBc. An atomic flag blocks repeat registration and drops events once
 * it is false. Handler exceptions go to BusEventErrorHandler.
 */
package com.yy.live.module.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NobleUpdateController$$EventBinder extends EventProxy<NobleUpdateController> {
@Override
public void bindEvent(NobleUpdateController target) {
if(invoke.compareAndSet(false, true)){
this.target = target;
mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onBuyNobleBc_EventArgs.class, true).subscribe(mProjectConsumer));
}
}

@Override
public void projectEventConsume(Object o) {
if (!invoke.get()) return;
if (o instanceof IEntIdentityClient_onBuyNobleBc_EventArgs) {
try {
target.onBuyNobleBc((IEntIdentityClient_onBuyNobleBc_EventArgs)o);
} catch (Throwable t) {
BusEventErrorHandler.reportError(target, "onBuyNobleBc", o, t);
}
}
}
}
