/*
 * Routes the close-task-dialog bus event to a WeekTaskDialogFragment. bindEvent subscribes once,
 * and projectEventConsume passes each matching event to the fragment's onCloseTaskWebDialog,
 * reporting any throw to the error handler.
 */
package com.yy.mobile.ui.startask;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class WeekTaskDialogFragment$$EventBinder extends EventProxy<WeekTaskDialogFragment> {

    @Override
    public void bindEvent(WeekTaskDialogFragment target) {
        // Only a call that flips the flag from false to true subscribes, so repeated onEventBind
        // calls do not add duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onCloseTaskWebDialog_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object object) {
        {
            // Events that arrive while the flag is false are dropped.
            if(!invoke.get()){
                return ;
            }
        }
        if (object instanceof IWebViewClient_onCloseTaskWebDialog_EventArgs) {
            // The catch keeps a failing handler from reaching the bus subscription.
            try {
                target.onCloseTaskWebDialog(((IWebViewClient_onCloseTaskWebDialog_EventArgs)object));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onCloseTaskWebDialog", object, e);
            }
        }
    }

}
