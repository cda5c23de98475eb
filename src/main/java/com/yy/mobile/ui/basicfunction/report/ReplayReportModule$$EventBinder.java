/*
 * Routes RxBus events to a ReplayReportModule. bindEvent subscribes the shared consumer to
 * report-result, upload-failure and upload-success event types and keeps the disposables in
 * mSniperDisposableList. projectEventConsume then type-checks each delivered object and calls the
 * matching handler on the target. An atomic flag makes binding happen once and gates dispatch.
 */
package com.yy.mobile.ui.basicfunction.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ReplayReportModule$$EventBinder extends EventProxy<ReplayReportModule>{
    @Override
    public void bindEvent(ReplayReportModule target){
        // compareAndSet makes repeated bindEvent calls no-ops, so each type is subscribed at most
        // once per proxy and target is set only on the first call.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs.class, true)
                .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs.class, true)
                .subscribe(mProjectConsumer));
        }
    }


    @Override
    public void projectEventConsume(Object o) {
        // Objects that arrive while the flag is false are dropped.
        if(invoke.get()) {
            // Each type is checked separately rather than with else-if. Handler exceptions are
            // caught and reported to BusEventErrorHandler with the method name, so they never
            // propagate back into the bus subscriber.
            if(o instanceof IReportClient_onReport_EventArgs){
                try{
                    this.target.onReport((com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs)o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(this.target,"onReport",o, e);
                }
            }
            if(o instanceof IReportUploadClient_onUploadFail_EventArgs){
                try{
                    this.target.onUploadFail((com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs)o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(this.target,"onUploadFail",o, e);
                }
            }
            if(o instanceof IReportUploadClient_onUploadSuccess_EventArgs){
                try{
                    this.target.onUploadSuccess((com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs)o);
                }catch (Throwable e){
                    BusEventErrorHandler.reportError(this.target,"onUploadSuccess",o, e);
                }
            }
        }
    }
}
