/*
 * Connects a ReportPopupDialog to report-result events on the RxBus. bindEvent subscribes once for
 * IReportClient_onReport_EventArgs, and projectEventConsume passes matching events to the dialog's
 * onReportResult, sending any thrown error to BusEventErrorHandler.
 */
package com.yy.mobile.ui.widget.dialog;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReportPopupDialog$$EventBinder extends EventProxy<ReportPopupDialog>  {

	
    @Override
    public void bindEvent(ReportPopupDialog target) {
       // compareAndSet turns a repeated bind into a no-op, so binding twice adds only one
       // subscription.
       if(invoke.compareAndSet(false, true)) {
	      this.target = target;
                  mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_onReport_EventArgs.class, true).subscribe(mProjectConsumer));
      }
  }

	
  @Override
  public void projectEventConsume(Object obj) {
      if(!invoke.get()){
          return;
      }	
      if(obj instanceof IReportClient_onReport_EventArgs) {
        try {
              target.onReportResult((IReportClient_onReport_EventArgs)obj);
        } catch (Throwable e) {
            BusEventErrorHandler.reportError(target, "onReport", obj, e);
        }
      }
  }

}
