/*
 * Routes bus events to ChannelSecondARouterHandler. bindEvent subscribes the shared consumer to
 * IChannelApiList_SecondARouterEvent on the default RxBus. projectEventConsume then forwards each
 * matching event to onSecondARouterEvent.
 */
package com.yy.mobile.ui.channelsecondarouter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelApiList_SecondARouterEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChannelSecondARouterHandler$$EventBinder extends EventProxy<ChannelSecondARouterHandler> {
    public ChannelSecondARouterHandler$$EventBinder() {
    }

    @Override
    public void bindEvent(ChannelSecondARouterHandler targetParam) {
        // compareAndSet lets only the first bind made while the flag is unset register, so
        // repeated binds do not stack subscriptions.
        if(invoke.compareAndSet(false,true)) {
            target = targetParam;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelApiList_SecondARouterEvent.class,true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object methodParam) {
        // Events that arrive while the flag is unset are dropped.
        if(invoke.get()) {
            if(methodParam instanceof IChannelApiList_SecondARouterEvent) {
                try {
                    target.onSecondARouterEvent((IChannelApiList_SecondARouterEvent)methodParam);
                } catch(Throwable throwable) {
                    // A failing handler is reported with its method name and event, and the
                    // exception does not reach the subscription.
                    BusEventErrorHandler.reportError(target,"onSecondARouterEvent",methodParam,throwable);
                }
            }
        }
    }
}
