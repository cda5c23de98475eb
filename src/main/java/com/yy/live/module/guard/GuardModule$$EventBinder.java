/*
 * Connects a GuardModule to two event buses and routes each incoming event to the matching handler
 * on that module. bindEvent stores the module in target and does the subscribing. Channel link,
 * info-card, exit-dialog, chat and overtime types are subscribed on the default RxBus with
 * mProjectConsumer. Five guard event types are subscribed on the Live plugin bus with
 * mPluginConsumer, and every subscription is kept in mSniperDisposableList. projectEventConsume
 * and pluginEventConsume then choose the handler by instanceof, and the shared invoke flag gates
 * both sides: binding happens only while it is false, and dispatch happens only while it is true.
 */
package com.yy.live.module.guard;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.guard.GuardDialogMsgEvent;
import com.garvato.core.guard.GuardIntimateCardEvent;
import com.garvato.core.guard.GuardMarqueeInfoEvent;
import com.garvato.core.guard.GuardUpdateTipEvent;
import com.garvato.core.guard.bean.GuardChatInfo;
import com.garvato.core.guard.bean.GuardOverTimeInfo;
import com.garvato.core.luckybag.event.GuradOpenExitDialogEventArgs;
import com.garvato.event.infocard.AnchorInfoCardPopupCreateArgs;

public class GuardModule$$EventBinder extends EventProxy<GuardModule> {
    @Override
    public void bindEvent(GuardModule targetParam) {
        // compareAndSet makes registration happen once. A second bindEvent while invoke is already
        // true returns without adding duplicate subscriptions and without replacing target.
        if (invoke.compareAndSet(false, true)) {
            target = targetParam;
            // These seven types come from the default RxBus. Each subscription is added to
            // mSniperDisposableList together with the plugin-bus ones, so they are all held in one
            // list.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault().register(AnchorInfoCardPopupCreateArgs.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault().register(GuradOpenExitDialogEventArgs.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault().register(GuardChatInfo.class, true)
                    .subscribe(mProjectConsumer));


            mSniperDisposableList.add(RxBus.getDefault().register(GuardOverTimeInfo.class, true)
                    .subscribe(mProjectConsumer));

            // The Live plugin bus is looked up again for each of the five types. When it is
            // missing or is not an RxBus, that type is silently left unsubscribed, and the module
            // then never receives it. The instanceof test alone already rejects null.
            if (EventApi.getPluginBus("Live") != null &&
                    EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).
                        register(GuardOutTipsEvent.class, true))
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("Live") != null &&
                    EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).
                        register(GuardDialogMsgEvent.class, true))
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("Live") != null &&
                    EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).
                        register(GuardMarqueeInfoEvent.class, true))
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("Live") != null &&
                    EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).
                        register(GuardIntimateCardEvent.class, true))
                        .subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("Live") != null &&
                    EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add((((RxBus) EventApi.getPluginBus("Live")).
                        register(GuardUpdateTipEvent.class, true))
                        .subscribe(mPluginConsumer));
            }

        }
    }

    @Override
    public void pluginEventConsume(Object data) {
        // Dispatch is refused while invoke is false, so an event delivered when the binder is not
        // bound never reaches the module.
        if (!invoke.get()) {
            return;
        }
        // Each type is tested with its own independent if rather than else-if. The try around each
        // call catches any Throwable from the handler and reports it with a short tag plus the
        // event object, so the exception never propagates into the bus subscription.
        if (data instanceof GuardOutTipsEvent) {
            try {
                target.onGuardOutTips(
                        ((GuardOutTipsEvent) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "guardTipsState", data, e);
            }
        }

        if (data instanceof GuardDialogMsgEvent) {
            try {
                target.onGuardDialogMsg(
                        ((GuardDialogMsgEvent) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "guardDialog", data, e);
            }
        }

        if (data instanceof GuardMarqueeInfoEvent) {
            try {
                target.onMarqueeInfo(
                        ((GuardMarqueeInfoEvent) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "guardMarquee", data, e);
            }
        }

        if (data instanceof GuardIntimateCardEvent) {
            try {
                target.onIntimateCard(
                        ((GuardIntimateCardEvent) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "guardIntimateCard", data, e);
            }
        }

        if (data instanceof GuardUpdateTipEvent) {
            try {
                target.onUpdateTip(
                        ((GuardUpdateTipEvent) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "guardUpgradeTip", data, e);
            }
        }

    }

    @Override
    public void projectEventConsume(Object data) {
        // Same gate as pluginEventConsume: nothing runs unless bindEvent has set invoke to true.
        if (!invoke.get()) {
            return;
        }
        // Dispatch mirrors pluginEventConsume. For example, an exception thrown inside
        // onMicQueueUpdated is caught here and reported under the tag
        // updateCurrentChannelMicQueue, and the remaining instanceof checks still run.
        if (data instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel(
                        ((IChannelLinkClient_leaveCurrentChannel_EventArgs) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", data, e);
            }
        }

        if (data instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(
                        ((IChannelLinkClient_onJoinChannelSuccess_EventArgs) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "joinChannelSuccess", data, e);
            }
        }

        if (data instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
            try {
                target.onMicQueueUpdated(
                        ((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", data, e);
            }
        }

        if (data instanceof AnchorInfoCardPopupCreateArgs) {
            try {
                target.onAnchorInfoCardPopup(
                        ((AnchorInfoCardPopupCreateArgs) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "showAnchorInfoCard", data, e);
            }
        }

        if (data instanceof GuradOpenExitDialogEventArgs) {
            try {
                target.onOpenExitDialog(
                        ((GuradOpenExitDialogEventArgs) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "openGuardExitDialog", data, e);
            }
        }

        if (data instanceof GuardChatInfo) {
            try {
                target.onGuardChat(
                        ((GuardChatInfo) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "guardChatShow", data, e);
            }
        }

        if (data instanceof GuardOverTimeInfo) {
            try {
                target.onOverTime(
                        ((GuardOverTimeInfo) data));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "guardDayShow", data, e);
            }
        }

    }
}
