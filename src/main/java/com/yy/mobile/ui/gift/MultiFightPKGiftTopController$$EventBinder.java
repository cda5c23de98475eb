/*
 * Subscribes a MultiFightPKGiftTopController to five bus event types and hands each event that
 * reaches projectEventConsume to the controller handler of the same name. Binding happens once:
 * bindEvent stores the target and adds every subscription to mSniperDisposableList. Dispatch runs
 * only while the invoke flag is set. Every handler call is wrapped so that a failure is reported
 * and not thrown.
 */
package com.yy.mobile.ui.gift;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MultiFightPKGiftTopController$$EventBinder extends EventProxy<MultiFightPKGiftTopController> {
    
    @Override
    public void bindEvent(MultiFightPKGiftTopController target) {
        // compareAndSet lets only the first bindEvent call register. A second call while still
        // bound adds no duplicate subscriptions, so no event is delivered twice. All five streams
        // share mProjectConsumer.
        if (this.invoke.compareAndSet(false, true)) {
            // target is stored before any subscription is added, so it is already set when the
            // first dispatch can run.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped unless bindEvent has set invoke, so the controller gets nothing while
        // unbound.
        if (this.invoke.get()) {
            // Each type is tested with its own if rather than else-if. An event that is an
            // instance of several of these types reaches every matching handler.
            if(event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs)event);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target , "onSubscribeResult", event, e);
                }
            }            
            if(event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs)event);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target , "onUnSubscribeResult", event, e);
                }
            }            
            if(event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs)event);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target , "onQueryBookAnchorBatchResult", event, e);
                }
            }            
            if(event instanceof IProfileClient_onRequestProfile_EventArgs) {
                try {
                    target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)event);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target , "onRequestProfile", event, e);
                }
            }            
            if(event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)event);
                } catch(Throwable e) {
                    BusEventErrorHandler.reportError(target , "onRequestDetailUserInfo", event, e);
                }
            }            
        }
    }
}
