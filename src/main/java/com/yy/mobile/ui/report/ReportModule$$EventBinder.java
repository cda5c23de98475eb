/*
 * Routes bus events to a ReportModule. bindEvent registers for the report-result, upload-failure
 * and upload-success event types, and every delivery goes through the shared consumer into
 * projectEventConsume, which calls the matching handler on the target. The invoke flag guards both
 * steps. The first bindEvent sets it, and events are handled only while it is true. A handler that
 * throws is passed to BusEventErrorHandler, so the exception does not leave projectEventConsume.
 */
package com.yy.mobile.ui.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReportModule$$EventBinder extends EventProxy<ReportModule> {

    @Override
    public void bindEvent(ReportModule targetSource) {
        // compareAndSet lets binding happen once. A second bindEvent call, even with a different
        // module, keeps the first target and adds no duplicate subscriptions.
        if(invoke.compareAndSet(false, true)) {
            target = targetSource;
            // Each subscription's disposable is collected in the inherited list, and all three
            // event types feed the same consumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_onReport_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadFail_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Deliveries are handled only while the invoke flag is true.
        if(invoke.get()) {

            // The three checks are independent ifs, not else-if, so an event object matching
            // several types would reach each matching handler in turn.
            if(event instanceof IReportClient_onReport_EventArgs) {
                try {
                    target.onReport(((IReportClient_onReport_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onReport", event, e);
                }
            }

            if(event instanceof IReportUploadClient_onUploadFail_EventArgs) {
                try {
                    target.onUploadFail(((IReportUploadClient_onUploadFail_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUploadFail", event, e);
                }
            }

            if(event instanceof IReportUploadClient_onUploadSuccess_EventArgs) {
                try {
                    target.onUploadSuccess(((IReportUploadClient_onUploadSuccess_EventArgs) event));
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUploadSuccess", event, e);
                }
            }
        }
    }
}
