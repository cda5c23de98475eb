/*
 * Routes two RxBus event types to the matching handler methods on a NobleDuetoController.
 * bindEvent subscribes both types with one shared consumer and keeps the subscriptions in the
 * disposable list. projectEventConsume then checks each incoming object's type and calls the
 * handler for it. Any exception thrown by a handler is passed to BusEventErrorHandler instead of
 * reaching the bus.
 */
package com.yy.live.module.noble;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class NobleDuetoController$$EventBinder extends EventProxy<NobleDuetoController> {
@Override
public void bindEvent(NobleDuetoController target) {
// compareAndSet lets only the first call register while the flag is true, so a repeated bind adds
// no duplicate subscriptions.
if(invoke.compareAndSet(false, true)){
this.target = target;
mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs.class, true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
}
}

@Override
public void projectEventConsume(Object o) {
// Events that arrive while the flag is false are dropped without calling the target.
if (!invoke.get()) return;
if (o instanceof IEntIdentityClient_onNobelGrowupCardRsp_EventArgs) {
try {
target.onNobelGrowupCardRsp((IEntIdentityClient_onNobelGrowupCardRsp_EventArgs)o);
} catch (Throwable t) {
BusEventErrorHandler.reportError(target, "onNobelGrowupCardRsp", o, t);
}
}
if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
try {
target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)o);
} catch (Throwable t) {
BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, t);
}
}
}
}
