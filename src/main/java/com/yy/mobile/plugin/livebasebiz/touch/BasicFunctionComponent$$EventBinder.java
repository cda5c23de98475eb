/*
 * Routes touch clear-screen bus events to BasicFunctionComponent.onTouchClearScreen. The first
 * bindEvent call stores the target and subscribes the shared consumer to RxBus, and later calls do
 * nothing. projectEventConsume forwards only matching events, and only while the invoke flag is
 * set.
 */
package com.yy.mobile.plugin.livebasebiz.touch;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ITouchClearScreen_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BasicFunctionComponent$$EventBinder extends EventProxy<BasicFunctionComponent> {

    @Override
    public void bindEvent(BasicFunctionComponent target) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!this.invoke.get()) {
            return;
        }
        if (event instanceof ITouchClearScreen_EventArgs) {
            try {
                this.target.onTouchClearScreen((ITouchClearScreen_EventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onSwipeLandScape", event, e);
            }
            return;
        }
    }
}
