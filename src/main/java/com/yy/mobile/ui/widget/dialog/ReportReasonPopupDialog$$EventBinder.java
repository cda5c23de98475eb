/*
 * Connects a ReportReasonPopupDialog to the RxBus report-result event. bindEvent stores the dialog
 * and subscribes the shared consumer once. projectEventConsume then passes each matching event to
 * the dialog's onReport, and any Throwable from it goes to BusEventErrorHandler.
 */
package com.yy.mobile.ui.widget.dialog;

import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReportReasonPopupDialog$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<com.yy.mobile.ui.widget.dialog.ReportReasonPopupDialog> {
        @Override
        public void bindEvent(com.yy.mobile.ui.widget.dialog.ReportReasonPopupDialog target) {
            // The compareAndSet guard lets only the first call made while invoke is false
            // subscribe; later calls return at once, so the list never gets a second subscription.
            if (!this.invoke.compareAndSet(false, true)) return;
            this.target = target;
            this.mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs.class, true)
                                                .subscribe(mProjectConsumer));

        }

        @Override
        public void projectEventConsume(Object eventArgs) {
            // Events that arrive while invoke is false are dropped without reaching the dialog.
            if (!invoke.get()) return;
            if (eventArgs instanceof com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs) {
                        try {
                            target.onReport((com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs)eventArgs);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onReport", eventArgs, e);
                        }
                    }
        }
    }
