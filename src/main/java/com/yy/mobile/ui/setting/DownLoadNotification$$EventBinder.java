/*
 * Connects a `DownLoadNotification` to the RxBus. Binding registers for the download-progress,
 * notification-info and download-result events, all handled by one shared consumer. Each incoming
 * event is then routed to the matching method on the target. A failure in a handler is reported
 * with the event's name instead of being thrown onto the bus.
 */
package com.yy.mobile.ui.setting;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadResult_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_setNotificationInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * 绑定事件组件，自动生成，请勿修改
 */
public class DownLoadNotification$$EventBinder extends EventProxy<DownLoadNotification> {
    /**
     * The `compareAndSet` lets only the first call register and store the target; repeated calls
     * do nothing while `invoke` stays true.
     */
    public void bindEvent(DownLoadNotification target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IDownLoadClient_onDownLoadProgress_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IDownLoadClient_setNotificationInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IDownLoadClient_onDownLoadResult_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    public void projectEventConsume(Object event) {
        // Events that arrive while unbound are dropped.
        if (invoke.get()) {
            // The checks are separate ifs rather than else-ifs, so each type test runs for every
            // event.
            if (event instanceof IDownLoadClient_onDownLoadProgress_EventArgs) {
                try {
                    this.target.updateProgress((IDownLoadClient_onDownLoadProgress_EventArgs)event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(this.target, "onDownLoadProgress", event, t);
                }
            }
            if (event instanceof IDownLoadClient_setNotificationInfo_EventArgs) {
                try {
                    this.target.showNotificationInfo((IDownLoadClient_setNotificationInfo_EventArgs)event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(this.target, "setNotificationInfo", event, t);
                }
            }
            if (event instanceof IDownLoadClient_onDownLoadResult_EventArgs) {
                try {
                    this.target.handleDownloadResult((IDownLoadClient_onDownLoadResult_EventArgs)event);
                } catch (Throwable t) {
                    BusEventErrorHandler.reportError(this.target, "onDownLoadResult", event, t);
                }
            }
        }
    }
}
