/*
 * Routes bus events for report-type-list updates to a ReportTypeFragment: bindEvent subscribes
 * once, and projectEventConsume forwards each matching event to the fragment's handler.
 */
package com.yy.mobile.ui.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReportTypeFragment$$EventBinder extends EventProxy<ReportTypeFragment> {
    @Override
    public void bindEvent(ReportTypeFragment target) {
        // compareAndSet makes binding one-shot, so a repeated bindEvent neither registers again
        // nor swaps the target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_updateReportTypeList_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        if (this.invoke.get()) {
            if (eventArgs instanceof IReportClient_updateReportTypeList_EventArgs) {
                // Handler exceptions go to BusEventErrorHandler instead of escaping into the bus
                // subscription.
                try {
                    this.target.onUpdateReportTypeList((IReportClient_updateReportTypeList_EventArgs) eventArgs);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "updateReportTypeList", eventArgs, th);
                }
            }
        }
    }
}
