/*
 * Connects a MobileLiveLeaveShareMoudle to the RxBus so that share-language personal-info events
 * reach its handler. bindEvent saves the target and subscribes mProjectConsumer.
 * projectEventConsume then forwards matching events only while the invoke flag is set, and reports
 * any throwable the handler throws instead of letting it escape.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveLeaveShareMoudle$$EventBinder extends EventProxy<MobileLiveLeaveShareMoudle> {

    @Override
    public void bindEvent(MobileLiveLeaveShareMoudle target) {
        // The compare-and-set means repeat calls while the flag is already true add no second
        // subscription.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IShareTextClient_onShareLanguagePersonalInfo_EventArgs.class,true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object projectEvent) {
        if(invoke.get()){
            if(projectEvent instanceof IShareTextClient_onShareLanguagePersonalInfo_EventArgs){
                try {
                    target.handleShareLanguagePersonalInfo((IShareTextClient_onShareLanguagePersonalInfo_EventArgs) projectEvent);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onShareLanguagePersonalInfo", projectEvent, throwable);
                }
            }
        }
    }
}
