/*
 * Routes bus events to a BasePersonalCardPresenter. bindEvent subscribes the project consumer to
 * fifteen event types on the default RxBus, and when the plugin bus named "Live" is an RxBus it
 * also subscribes the plugin consumer to the unread-count event. Each consume method checks the
 * invoke flag, matches the object by type and calls the matching presenter handler. Any exception
 * from a handler is caught and passed to BusEventErrorHandler under a label, instead of being
 * thrown back into the bus subscription.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.duowan.mobile.livebasebiz.events.IPrivateChatClient_updateUnReadMessageCount_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChangeVPSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onForbiddenUserText_EventArgs
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_onMicTuorenFailure_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent
import com.garvato.core.im.event.AddToBlackListEventArgs
import com.garvato.core.im.event.IsInBlackListByServerEventArgs
import com.garvato.core.im.event.RemoveOutBlackListEventArgs
import com.garvato.core.noble.event.NobleEvent

/**
 * event binder for personal card
 */
internal class BasePersonalCardPresenterEventBinder : EventProxy<BasePersonalCardPresenter<*>>() {
    override fun bindEvent(target: BasePersonalCardPresenter<*>) {
        // compareAndSet lets only the first call register while invoke is false; a second
        // bindEvent while already bound adds no duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before any subscription exists, so the consume methods never see
            // an unset target.
            this.target = target
            // Every disposable goes into mSniperDisposableList, the one place the subscriptions
            // are tracked for unbinding.
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IProfileClient_onRequestProfile_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(ISubscribeClient_onSubscribeResult_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        ISubscribeClient_onUnSubscribeResult_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_onChangeVPSuccess_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelMicStateClient_onMicTuorenFailure_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_onForbiddenUserText_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(IsInBlackListByServerEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(AddToBlackListEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(RemoveOutBlackListEventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            // Dress-up card messages drive onCardMessageEvent, which latches the flag that makes
            // onNobleUpdate ignore later noble events.
            mSniperDisposableList.add(
                RxBus.getDefault().register<CardMessageEvent>(
                    CardMessageEvent::class.java,
                    true
                )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(
                    NobleEvent::class.java,
                    true
                )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault()
                    .register(
                        IChannelLinkClient_onChannelTuoRenChanged_EventArgs::class.java,
                        true
                    )
                    .subscribe(mProjectConsumer)
            )
            // Only an RxBus instance is used. If the lookup gives anything else, the unread-count
            // event is never subscribed, and the card's bottom margin then changes only in
            // onResume.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                // This subscription goes to the plugin consumer, so it arrives in
                // pluginEventConsume, not projectEventConsume.
                mSniperDisposableList.add(
                    (EventApi.getPluginBus<Any>("Live") as RxBus)
                        .register(
                            IPrivateChatClient_updateUnReadMessageCount_EventArgs::class.java, true
                        )
                        .subscribe(mPluginConsumer)
                )
            }
        }
    }

    /**
     * Acts only while invoke is true and handles just the unread-count type; any other object is
     * ignored.
     */
    override fun pluginEventConsume(obj: Any?) {
        if (invoke.get()) {
            if (obj is IPrivateChatClient_updateUnReadMessageCount_EventArgs) {
                try {
                    // The presenter sets the bottom margin straight from the count in the event.
                    target.onUnReadMessageCountUpdated(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(
                        target,
                        "updateUnReadMessageCount",
                        obj,
                        t
                    )
                }
            }
        }
    }

    /**
     * Acts only while invoke is true. Each type is tested independently, not as an else-if chain,
     * so an object passing several type checks would reach each matching handler in this order.
     */
    override fun projectEventConsume(obj: Any?) {
        if (invoke.get()) {
            // Profile results pass through setEntUserInfoInternal, which drops info for any uid
            // other than the card's.
            if (obj is IProfileClient_onRequestProfile_EventArgs) {
                try {
                    target.onRequestProfile(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestProfile", obj, t)
                }
            }
            // Detail user info for another uid is dropped inside the handler.
            if (obj is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onRequestDetailUserInfo(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", obj, t)
                }
            }
            // Errors here are reported under the label onQuerySubscribeResult, so logs need to be
            // searched by that name and not by the handler's.
            if (obj is IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target.onQueryBookAnchorBatchResult(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQuerySubscribeResult", obj, t)
                }
            }
            // Subscribe and unsubscribe results are both filtered by the presenter on anchorId and
            // mUid.
            if (obj is ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", obj, t)
                }
            }
            if (obj is ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    target.onUnSubscribeResult(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUnSubscribeResult", obj, t)
                }
            }
            // The VP-change handler only passes mIsMicOrderStatus to the view.
            if (obj is IChannelLinkClient_onChangeVPSuccess_EventArgs) {
                try {
                    target.onChangeVPSuccess(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChangeVPSuccess", obj, t)
                }
            }
            // Errors from the tuoren-failure handler are reported under the label
            // onAddToMicOrderFailed.
            if (obj is IChannelMicStateClient_onMicTuorenFailure_EventArgs) {
                try {
                    target.onMicTuorenFailure(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAddToMicOrderFailed", obj, t)
                }
            }
            if (obj is IChannelLinkClient_onForbiddenUserText_EventArgs) {
                try {
                    target.onForbiddenUserText(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onForbiddenUserText", obj, t)
                }
            }
            // The three blacklist events go to separate handlers, each of which checks the peer
            // uid itself.
            if (obj is IsInBlackListByServerEventArgs) {
                try {
                    target.onIsInBlackListResult(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onIsInBlackListRes", obj, t)
                }
            }
            if (obj is AddToBlackListEventArgs) {
                try {
                    target.onAddToBlackListResult(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onAddToBlackListResult", obj, t)
                }
            }
            // The removal handler toasts only when the presenter's mHasReport flag shows the card
            // started the removal.
            if (obj is RemoveOutBlackListEventArgs) {
                try {
                    target.onRemoveFromBlackListResult(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRemoveFromBlackListResult", obj, t)
                }
            }
            // Card messages are routed before noble events, and the presenter latches a flag here
            // that silences later noble updates.
            if (obj is CardMessageEvent) {
                try {
                    target.onCardMessageEvent(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onCardMessageEvent", obj, t)
                }
            }
            // Noble events are ignored by the presenter once a dress-up card has shown or when the
            // message is not an Int.
            if (obj is NobleEvent) {
                try {
                    target.onNobleUpdate(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onNobleUpdate", obj, t)
                }
            }
            // Leaving the channel and a tuoren change both end in the view's resetView.
            if (obj is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", obj, t)
                }
            }
            // Last of the fifteen project events; its errors are reported under the label
            // onChannelTuoRenChanged.
            if (obj is IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                try {
                    target.onChannelTuoRenChanged(obj)
                } catch (t: Throwable) {
                    BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", obj, t)
                }
            }
        }
    }
}
