/*
 * Connects MessageNotifyManager to the bus: the first bindEvent call stores the host and
 * subscribes to INotifyClient_onNotify_EventArgs, and each delivered event is passed to the host's
 * onNotify while bound.
 */
package com.yy.mobile.ui.messagenotifycenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.INotifyClient_onNotify_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MessageNotifyManager$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<MessageNotifyManager> {

    @Override
    public void bindEvent(MessageNotifyManager host) {
        // compareAndSet lets repeated bindEvent calls subscribe only once.
        if (invoke.compareAndSet(false, true)) {
            target = host;
            mSniperDisposableList.add(RxBus.getDefault().register(INotifyClient_onNotify_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object args) {
        if (!invoke.get()) return;
        if (args instanceof INotifyClient_onNotify_EventArgs) {
            try {
                target.onNotify((INotifyClient_onNotify_EventArgs) args);
            } catch (Throwable throwable) {
                com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onNotify", args, throwable);
            }
        }

    }
}
