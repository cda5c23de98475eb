/*
 * Routes RxBus events to a ChatModule. bindEvent stores the target and subscribes the shared
 * consumer to four event-argument types. projectEventConsume then hands each arriving object, by
 * its type, to the matching handler on the target. The invoke flag makes binding happen once and
 * also gates dispatch. Exceptions thrown by a handler are caught and passed to
 * BusEventErrorHandler, so they do not escape into the bus subscription.
 */
package com.yy.live.module.chatmodule;

import com.duowan.mobile.entlive.events.IEntIdentityClient_nobleChatSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ChatModule$$EventBinder extends EventProxy<ChatModule> {

    @Override
    public void bindEvent(ChatModule target) {
        // compareAndSet turns later bindEvent calls into no-ops, so each event type is subscribed
        // at most once per binder.
        if(!invoke.compareAndSet(false, true)) {
            return;
        }
        // The target must be stored before subscribing, because any event delivered through
        // mProjectConsumer is dispatched to it.
        this.target = target;
        // Every subscription is added to mSniperDisposableList, and all of them feed the single
        // mProjectConsumer.
        mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IEntIdentityClient_nobleChatSendResult_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Events are ignored while invoke is false.
        if (invoke.get()) {
            if (eventArgs instanceof IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs) {
                // Each handler gets its own try block, so a failure in one handler is reported
                // without stopping the checks that follow.
                try {
                    target.onNobleChatMsgBcForVideo((IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs)eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNobleChatMsgBcForVideo", eventArgs, e);
                }

            }
            if (eventArgs instanceof IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs) {
                try {
                    target.onNobleChatMsgBcForCommonChat((IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs)eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onNobleChatMsgBcForCommonChat", eventArgs, e);
                }

            }
            if (eventArgs instanceof IEntIdentityClient_nobleChatSendResult_EventArgs) {
                try {
                    target.onNobleChatSendResult((IEntIdentityClient_nobleChatSendResult_EventArgs)eventArgs);
                } catch (Throwable e) {
                    // The reported name here is "nobleChatSendResult", although the method called
                    // is onNobleChatSendResult.
                    BusEventErrorHandler.reportError(target, "nobleChatSendResult", eventArgs, e);
                }

            }
            if (eventArgs instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                try {
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)eventArgs);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", eventArgs, e);
                }

            }
        }

    }
}
