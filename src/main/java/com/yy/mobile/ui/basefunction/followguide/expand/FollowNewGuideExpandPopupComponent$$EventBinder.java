/*
 * Binds a FollowNewGuideExpandPopupComponent to three bus events and forwards each one to its
 * handler method on that component. bindEvent registers the subscriptions once and stores their
 * disposables. projectEventConsume then routes each incoming event by its type.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class FollowNewGuideExpandPopupComponent$$EventBinder extends EventProxy<FollowNewGuideExpandPopupComponent> {
    @Override
    public void bindEvent(FollowNewGuideExpandPopupComponent target) {
        // Only the first bindEvent call on a binder registers anything. Later calls return at
        // once, so repeated binding never adds duplicate subscriptions.
        if (!invoke.compareAndSet(false, true))
            return;
        this.target = target;
        // Each subscription's disposable goes into the inherited mSniperDisposableList, and all
        // three feed the same mProjectConsumer.
        mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the binder is not bound are dropped.
        if (!invoke.get()) {
            return;
        }
        // Each handler call is wrapped so that a throw is passed to BusEventErrorHandler with the
        // target and the handler name. The exception never reaches the bus subscription.
        if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            try {
                target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", event, e);
            }
        }
        if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", event, e);
            }
        }
        if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
            try {
                target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs)event);
            } catch (Throwable e) {
                // Errors from onSubscribeResult are reported under the name onSubscribeResult.
                BusEventErrorHandler.reportError(target, "onSubscribeResult", event, e);
            }
        }
    }
}
