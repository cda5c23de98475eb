/*
 * Connects one bus event, the mic order component click notification, to
 * MicOnlineViewPagerComponent. bindEvent subscribes once and stores the target.
 * projectEventConsume forwards matching events to notifyMicOrderComponentOnClickEvent and reports
 * any thrown error through BusEventErrorHandler.
 */
package com.yy.mobile.ui.mic;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MicOnlineViewPagerComponent$$EventBinder extends EventProxy<MicOnlineViewPagerComponent> {
    @Override

    public void bindEvent(MicOnlineViewPagerComponent t) {
        // The compare-and-set keeps repeated bind calls from adding duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = t;
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Events arriving while the binder is not marked as bound are ignored.
        if (!invoke.get()) {return;}

        if (object instanceof IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs) {
            try {
                target.notifyMicOrderComponentOnClickEvent((IProfileBasicClient_notifyMicOrderComponentOnClickEvent_EventArgs)object);
            } catch(Throwable e){
                BusEventErrorHandler.reportError(target, "notifyMicOrderComponentOnClickEvent", object, e);
            }

        }

    }

}
