/*
 * Delivers one response event type from RxBus to MobileLivePersonalReplayActivity. bindEvent
 * records the activity and registers a subscription that hands events to the proxy's consumer, and
 * projectEventConsume passes matching events to the activity's onFindLiveRecordWhiteResp.
 */
package com.yy.mobile.ui.mobilelive;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLivePersonalReplayActivity$$EventBinder extends EventProxy<MobileLivePersonalReplayActivity>{
    @Override public void bindEvent(MobileLivePersonalReplayActivity t) {
        // compareAndSet lets only the first call bind, so calling bindEvent again adds no
        // duplicate subscription.
        if (invoke.compareAndSet(false, true)) {
            target = t;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs.class,true).subscribe(mProjectConsumer));
        }
    }
    @Override public void projectEventConsume(Object obj) {
        // Events of other types, or any that arrive while the flag is false, are dropped.
        if (invoke.get() && obj instanceof IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs) {
            try{
                target.onFindLiveRecordWhiteResp((IMobileLiveClient_onGetFindLiveRecordWhiteResp4MobileRsp_EventArgs)obj);
            }catch(Throwable e){
                // A failure in the handler is reported here instead of being thrown back into the
                // bus stream.
                BusEventErrorHandler.reportError(target,"onGetFindLiveRecordWhiteResp4MobileRsp",obj,e);
            }
        }
    }
}
