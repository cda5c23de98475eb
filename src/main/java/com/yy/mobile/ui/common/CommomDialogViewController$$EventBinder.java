/*
 * Connects CommomDialogViewController to the RxBus for three event types: task finish, open
 * low-layout window and close window. bindEvent subscribes the proxy's consumer to each type.
 * projectEventConsume checks each received object's runtime class and calls the matching
 * controller handler. A throwable from a handler is passed to BusEventErrorHandler together with
 * the event name, so it does not escape.
 */
package com.yy.mobile.ui.common;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openLowLayoutActWindow_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class CommomDialogViewController$$EventBinder extends EventProxy<CommomDialogViewController> {
    @Override
    public void bindEvent(CommomDialogViewController target) {
        // The flag flips from false to true only once, so repeated bindEvent calls add no
        // duplicate subscriptions and keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinish_EventArgs.class, true)
                .subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_openLowLayoutActWindow_EventArgs.class, true)
                .subscribe(mProjectConsumer));
      mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class, true)
                .subscribe(mProjectConsumer));
        }
    }

    @Override
  public void projectEventConsume(Object target) {
        // Objects that arrive while the flag is not set are dropped without calling the
        // controller.
        if (invoke.get()) {

            if (target instanceof ICavalierClient_onTaskFinish_EventArgs) {
                // Each type gets its own try block, so a failure is reported under that event's
                // own name.
                try {
            this.target.handleTaskFinish((ICavalierClient_onTaskFinish_EventArgs) target);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTaskFinish", target, e);
                }
          }

            if (target instanceof IWebViewClient_openLowLayoutActWindow_EventArgs) {
                try {
            this.target.handleOpenLowLayoutWindow((IWebViewClient_openLowLayoutActWindow_EventArgs) target);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "openLowLayoutActWindow", target, e);
                }
          }

            if (target instanceof IWebViewClient_closeActWindow_EventArgs) {
                try {
            this.target.handleCloseActWindow((IWebViewClient_closeActWindow_EventArgs) target);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "closeActWindow", target, e);
                }
          }

        }
    }
}
