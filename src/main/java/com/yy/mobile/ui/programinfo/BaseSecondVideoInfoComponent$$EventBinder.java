/*
 * Connects a BaseSecondVideoInfoComponent to RxBus so that five kinds of event (user detail, login
 * success, batch book-anchor result, subscribe result and unsubscribe result) reach the handler of
 * the same name on it. bindEvent stores the target and adds each subscription to the inherited
 * mSniperDisposableList, and every subscription hands its events to the inherited
 * mProjectConsumer. projectEventConsume dispatches an incoming event by its type, and only while
 * the invoke flag is set. A Throwable from a handler goes to BusEventErrorHandler instead of
 * leaving the consumer.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BaseSecondVideoInfoComponent$$EventBinder extends EventProxy<BaseSecondVideoInfoComponent> {
    public BaseSecondVideoInfoComponent$$EventBinder() {
    }

    @Override
    public void bindEvent(BaseSecondVideoInfoComponent target) {
        // Only the call that flips invoke from false to true registers anything, so calling
        // bindEvent again on the same binder adds no duplicate subscriptions and does not replace
        // the target.
        if (this.invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription is made, because projectEventConsume
            // calls methods on it.
            this.target = target;
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(
                    RxBus.getDefault()
                            .register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class,
                                    true)
                            .subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped unless invoke is set, so nothing reaches the target before bindEvent
        // has stored it.
        if (this.invoke.get()) {
            // The type checks are separate ifs rather than else-ifs, so every event is tested
            // against all five argument classes.
            if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    this.target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onRequestDetailUserInfo",
                            event, e);
                }
            }

            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    this.target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLoginSucceed", event, e);
                }
            }

            if (event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    this.target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target,
                            "onQueryBookAnchorBatchResult", event, e);
                }
            }

            if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    this.target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onSubscribeResult", event, e);
                }
            }

            if (event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    this.target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onUnSubscribeResult", event,
                            e);
                }
            }

        }
    }
}
