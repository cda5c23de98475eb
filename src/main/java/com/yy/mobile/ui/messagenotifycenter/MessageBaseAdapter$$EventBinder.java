/*
 * Connects a MessageBaseAdapter to the RxBus detail-user-info event. bindEvent subscribes once and
 * stores the adapter as target, and projectEventConsume passes each matching event to
 * onRequestDetailUserInfo while the binder is active.
 */
package com.yy.mobile.ui.messagenotifycenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MessageBaseAdapter$$EventBinder extends EventProxy<MessageBaseAdapter> {

    @Override
    public void bindEvent(MessageBaseAdapter subscriber) {
        // compareAndSet makes repeated bindEvent calls add only one subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = subscriber;

                mSniperDisposableList.add(RxBus.getDefault().toObservable(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));


        }
    }

        @Override
        public void projectEventConsume(Object eventArgs) {
            if (invoke.get()) {

                if (eventArgs instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                    // If the handler throws, the error is reported through BusEventErrorHandler
                    // and not rethrown.
                    try {
                    target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) eventArgs);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", eventArgs, e);
                }
                }
            }
        }


}
