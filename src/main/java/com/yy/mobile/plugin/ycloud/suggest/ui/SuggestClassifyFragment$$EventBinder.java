/*
 * Connects SuggestClassifyFragment to the RxBus stream of category events. bindEvent subscribes at
 * most once per binder instance, and projectEventConsume forwards each matching event to the
 * fragment's onFeedbackClassify.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.ycloud.suggest.ISuggestClient_onFeedbackClassify_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * Routes bus events of type ISuggestClient_onFeedbackClassify_EventArgs to SuggestClassifyFragment.
 */
public class SuggestClassifyFragment$$EventBinder extends EventProxy<SuggestClassifyFragment>  {
    @Override
    public void bindEvent(SuggestClassifyFragment target) {
        // compareAndSet lets only the first bindEvent subscribe, so repeated binds add no
        // duplicate subscriptions.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            this.mSniperDisposableList.add(
                RxBus.getDefault().register(ISuggestClient_onFeedbackClassify_EventArgs.class,true).subscribe(mProjectConsumer)
            );
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if(invoke.get() && event instanceof ISuggestClient_onFeedbackClassify_EventArgs){
            // Exceptions from the handler are reported through BusEventErrorHandler instead of
            // propagating into the bus.
            try {
                target.onFeedbackClassify((ISuggestClient_onFeedbackClassify_EventArgs) event);
            } catch (Throwable ex) {
                BusEventErrorHandler.reportError(target,"onFeedbackClassify",event,ex);
            }
        }
    }

}
