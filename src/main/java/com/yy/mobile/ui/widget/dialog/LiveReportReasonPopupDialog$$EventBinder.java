/*
 * Routes report-result events from RxBus to the dialog's onReport. bindEvent subscribes only when
 * invoke.compareAndSet flips the flag, so repeated binds add no subscriptions, and it keeps the
 * subscription in the disposable list. projectEventConsume forwards only
 * IReportClient_onReport_EventArgs while the flag is set, and hands anything onReport throws to
 * BusEventErrorHandler.
 */
package com.yy.mobile.ui.widget.dialog;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveReportReasonPopupDialog$$EventBinder extends EventProxy<LiveReportReasonPopupDialog>  {
    @Override
    public void bindEvent(LiveReportReasonPopupDialog target) {
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_onReport_EventArgs.class, true).subscribe(mProjectConsumer));


        }
    }

    @Override
    public void projectEventConsume(Object o) {
        if(invoke.get()) {
            if(o instanceof IReportClient_onReport_EventArgs) {
                try {
                    target.onReport(((IReportClient_onReport_EventArgs) o));
                } catch(Throwable t) {
                    BusEventErrorHandler.reportError(target,"onReport",o,t);
                }
            }

        }
    }
}
