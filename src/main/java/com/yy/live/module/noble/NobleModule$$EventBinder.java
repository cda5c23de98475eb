/*
 * Routes bus events to NobleModule handler methods. bindEvent runs once per binder. It subscribes
 * nine event types on the default RxBus with mProjectConsumer and, when a "Live" plugin bus exists
 * and is an RxBus, four more with mPluginConsumer, adding each Disposable to
 * mSniperDisposableList. The two consume overrides first check the invoke flag that binding sets,
 * then choose the handler by the event's runtime type and call it on the stored target. A handler
 * that throws is reported through BusEventErrorHandler and the exception does not leave the
 * consume method.
 */
package com.yy.live.module.noble;

import com.duowan.mobile.entlive.events.IEntIdentityClient_onAppendLevelUpMsg_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleVIPNotifyResp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onClickViewTabNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.noble.event.NobleEvent;
import com.garvato.core.noble.event.NobleGetRebateEventArgs;
import com.garvato.core.noble.event.NobleUpGradeBCEvent;

/**
 * NobleModule.onEventBind creates one of these lazily and calls bindEvent, and onEventUnBind calls
 * the inherited unBindEvent.
 */
public class NobleModule$$EventBinder extends EventProxy<NobleModule> {
    @Override
    public void bindEvent(NobleModule target) {
        // compareAndSet moves invoke from false to true for the first caller only, so a repeated
        // bindEvent call adds no duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription is made, because the consume methods
            // call handlers on it as soon as an event arrives.
            this.target = target;
            // IProfileBasicClient_onClickViewTabNotify_EventArgs handler: onClickViewTab
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_onClickViewTabNotify_EventArgs.class, true).subscribe(mProjectConsumer));

            // IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs handler: onPersonalCreateViewSuccessedNotify
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs.class, true).subscribe(mProjectConsumer));

            // IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs handler: onMicQueueUpdate
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true).subscribe(mProjectConsumer));

            // IGiftUIListener_onGiftUICreated_EventArgs handler: onGiftUiCreated
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUICreated_EventArgs.class, true).subscribe(mProjectConsumer));

            // IGiftUIListener_onGiftUIShow_EventArgs handler: onGiftUiShow
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs.class, true).subscribe(mProjectConsumer));

            // NobleGetRebateEventArgs handler: nobleGetRebate
            mSniperDisposableList.add(RxBus.getDefault().register(NobleGetRebateEventArgs.class, true).subscribe(mProjectConsumer));

            // NobleEvent handler: onNobleModuleEvents
            mSniperDisposableList.add(RxBus.getDefault().register(NobleEvent.class, true).subscribe(mProjectConsumer));

            // IGiftUIListener_onGiftButtonClick_EventArgs handler: giftIconClickEvent
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftButtonClick_EventArgs.class, true).subscribe(mProjectConsumer));

            // INNobleClient_onNobleVIPNotifyResp_EventArgs handler: onNobleVipNotify
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                // The plugin bus is looked up again for each of these four registrations. If it is
                // null or not an RxBus, the matching plugin handler here and below is never
                // subscribed, while the nine default-bus handlers still are.
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(INNobleClient_onNobleVIPNotifyResp_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            // IGiftComboClient_onGiftComboTypeState_EventArgs handler: onGiftComboTypeState
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IGiftComboClient_onGiftComboTypeState_EventArgs.class, true).subscribe(mPluginConsumer));
            }

            // NobleUpGradeBCEvent handler: onNobleUpGradeBc
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(NobleUpGradeBCEvent.class, true).subscribe(mPluginConsumer));
            }

            // IEntIdentityClient_onAppendLevelUpMsg_EventArgs handler: onAppendLevelUpMsg
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IEntIdentityClient_onAppendLevelUpMsg_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object rxBusEvent) {
        // Events that arrive while invoke is false are dropped, so nothing reaches the target
        // before bindEvent has stored it.
        if (!invoke.get()) {
            return;
        }

        // Only the first matching instanceof branch runs for an event, and an event of any other
        // type passes through with no effect.
        if (rxBusEvent instanceof INNobleClient_onNobleVIPNotifyResp_EventArgs) {
            try {
                target.onNobleVipNotify((INNobleClient_onNobleVIPNotifyResp_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                // Catching Throwable keeps a failing handler from propagating out of this method.
                // The string passed is the label the error report carries and does not always
                // match the handler's name.
                BusEventErrorHandler.reportError(target, "onINNobleClient_onNobleVIPNotifyResp_EventArgs", rxBusEvent, t);
            }
            // IGiftComboClient_onGiftComboTypeState_EventArgs handler: onGiftComboTypeState
        } else if (rxBusEvent instanceof IGiftComboClient_onGiftComboTypeState_EventArgs) {
            try {
                target.onGiftComboTypeState((IGiftComboClient_onGiftComboTypeState_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onGiftComboTypeState", rxBusEvent, t);
            }
            // NobleUpGradeBCEvent handler: onNobleUpGradeBc
        } else if (rxBusEvent instanceof NobleUpGradeBCEvent) {
            try {
                // onNobleUpGradeBc leads into NobleModule.onBuyNobleBc, where Long.parseLong and
                // Integer.parseInt throw on a non-numeric uid or level field. That exception ends
                // here as an error report instead of leaving pluginEventConsume.
                target.onNobleUpGradeBc((NobleUpGradeBCEvent) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onNobleUpGradeBcReceive", rxBusEvent, t);
            }
            // IEntIdentityClient_onAppendLevelUpMsg_EventArgs handler: onAppendLevelUpMsg
        } else if (rxBusEvent instanceof IEntIdentityClient_onAppendLevelUpMsg_EventArgs) {
            try {
                target.onAppendLevelUpMsg((IEntIdentityClient_onAppendLevelUpMsg_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onAppendLevelUpMsg", rxBusEvent, t);
            }
        }
    }

    @Override
    public void projectEventConsume(Object rxBusEvent) {
        // Same guard as in pluginEventConsume: nothing is dispatched before bindEvent has set the
        // target.
        if (!invoke.get()) {
            return;
        }

        // These branches mirror the nine default-bus registrations in bindEvent. A new
        // registration there needs a matching branch here, or its events are received and ignored.
        if (rxBusEvent instanceof IProfileBasicClient_onClickViewTabNotify_EventArgs) {
            try {
                target.onClickViewTab((IProfileBasicClient_onClickViewTabNotify_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onClickViewTabNotify", rxBusEvent, t);
            }
            // IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs handler: onPersonalCreateViewSuccessedNotify
        } else if (rxBusEvent instanceof IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs) {
            try {
                target.onPersonalCreateViewSuccessedNotify((IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onPersonalCreateViewSuccessedNotify", rxBusEvent, t);
            }
            // IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs handler: onMicQueueUpdate
        } else if (rxBusEvent instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
            try {
                target.onMicQueueUpdate((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", rxBusEvent, t);
            }
            // IGiftUIListener_onGiftUICreated_EventArgs handler: onGiftUiCreated
        } else if (rxBusEvent instanceof IGiftUIListener_onGiftUICreated_EventArgs) {
            try {
                target.onGiftUiCreated((IGiftUIListener_onGiftUICreated_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onGiftUICreated", rxBusEvent, t);
            }
            // IGiftUIListener_onGiftUIShow_EventArgs handler: onGiftUiShow
        } else if (rxBusEvent instanceof IGiftUIListener_onGiftUIShow_EventArgs) {
            try {
                target.onGiftUiShow((IGiftUIListener_onGiftUIShow_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onGiftUIShow", rxBusEvent, t);
            }
            // NobleGetRebateEventArgs handler: nobleGetRebate
        } else if (rxBusEvent instanceof NobleGetRebateEventArgs) {
            try {
                target.nobleGetRebate((NobleGetRebateEventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "nobleGetRebate", rxBusEvent, t);
            }
            // NobleEvent handler: onNobleModuleEvents
        } else if (rxBusEvent instanceof NobleEvent) {
            // NobleEvent is also subscribed directly in NobleModule.init, so one posted NobleEvent
            // reaches both onNobleModuleEvents through this branch and the msgId check there.
            try {
                target.onNobleModuleEvents((NobleEvent) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onNobleModuleEvents", rxBusEvent, t);
            }
            // IGiftUIListener_onGiftButtonClick_EventArgs handler: giftIconClickEvent
        } else if (rxBusEvent instanceof IGiftUIListener_onGiftButtonClick_EventArgs) {
            try {
                target.giftIconClickEvent((IGiftUIListener_onGiftButtonClick_EventArgs) rxBusEvent);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "giftIconClickEvent", rxBusEvent, t);
            }

        }
    }
}
