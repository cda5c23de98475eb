/*
 * Routes three bus events to a ReportModule: screenshot upload success, upload failure and the
 * report result. bindEvent registers all three once, and projectEventConsume dispatches each event
 * by type to the matching handler while the binder is active.
 */
package com.yy.mobile.ui.report.module;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReportModule$$EventBinder extends EventProxy<ReportModule> {
    @Override
    public void bindEvent(ReportModule target) {
        // Registration happens only on the first bind; all three subscriptions feed the same
        // consumer and are collected in mSniperDisposableList.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadSuccess_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadFail_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_onReport_EventArgs.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Events that arrive while invoke is false are dropped.
        if (this.invoke.get()) {
            // The checks are independent ifs, so an object of more than one listed type would
            // reach each matching handler.
            if (eventArgs instanceof IReportUploadClient_onUploadSuccess_EventArgs) {
                // Each handler call is wrapped on its own, so a failure is reported under that
                // handler's name and does not stop dispatch to the others.
                try {
                    this.target.onUploadSuccess((IReportUploadClient_onUploadSuccess_EventArgs) eventArgs);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "onUploadSuccess", eventArgs, th);
                }
            }
            if (eventArgs instanceof IReportUploadClient_onUploadFail_EventArgs) {
                try {
                    this.target.onUploadFail((IReportUploadClient_onUploadFail_EventArgs) eventArgs);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "onUploadFail", eventArgs, th);
                }
            }
            if (eventArgs instanceof IReportClient_onReport_EventArgs) {
                try {
                    this.target.onReport((IReportClient_onReport_EventArgs) eventArgs);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "onReport", eventArgs, th);
                }
            }
        }
    }
}
