/*
 * Connects a BusEventBridge to two event buses and forwards each received event to the matching
 * handler on it. bindEvent stores the target, subscribes mProjectConsumer to eleven event types on
 * the default RxBus, and subscribes mPluginConsumer to twelve more on the bus that EventApi
 * returns for "Live", when that bus is an RxBus. projectEventConsume and pluginEventConsume test
 * the object against the same eleven and twelve types. Each match calls the target's handler
 * inside a try block and reports any throwable through BusEventErrorHandler. Both consume methods
 * do nothing until bindEvent has set the invoke flag, and every subscription is kept in
 * mSniperDisposableList.
 */
package com.yy.mobile.ui.gift.gifttab.module

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs
import com.duowan.mobile.entlive.events.IArGiftClient_onUpdateArGiftLockInfo_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerRemained_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftConfigUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.giftmodule.event.GameTemplateShowGiftEvent
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemClick_EventArgs

/**
 * Binder for one BusEventBridge. The shared state is the target, the invoke flag and the
 * disposable list, all inherited from EventProxy, so bindEvent must run before any event is
 * delivered.
 */
class `BusEventBridge$$EventBinder` : EventProxy<BusEventBridge>() {

    /**
     * Subscribes once per binder: later calls are skipped while the invoke flag stays true. The
     * order of the registrations has no effect on dispatch, because each consume method checks
     * every type independently.
     */
    override fun bindEvent(target: BusEventBridge?) {
        // The compare-and-set makes only the first caller register. A second bindEvent on the same
        // binder without an unbind therefore adds no duplicate subscriptions and does not replace
        // the target.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before any subscription, so a handler call never sees the target
            // from an earlier binding.
            this.target = target
            // Each project-bus subscription is stored in mSniperDisposableList so that the list
            // can later dispose of it. The eleven types registered here are exactly those checked
            // in projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftButtonClick_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GameTemplateShowGiftEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IPayClient_onQueryMoneyBalance_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_showGiftBag_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(WebOpenGiftComponentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ShowGiftCompoentEventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onHideGiftComponent_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IFirstRechargeClient_onFirstRechargeInfo_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The "Live" plugin bus is looked up again for each type, and a registration is
            // skipped when the bus is null or is not an RxBus. In that case none of the twelve
            // plugin events reach the bridge, while the project-bus subscriptions above still take
            // effect.
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftClient_onGiftConfigGet_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftClient_onGiftConfigUpdate_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IArGiftClient_onArGiftLockStatus_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IArGiftClient_onArGiftUpgradeNotify_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IArGiftClient_onUpdateArGiftLockInfo_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftClient_onFreeGiftConfigUpdate_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftClient_onPaidGiftConfigUpdate_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IFlowerClient_onGetFlowerInfo_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IFlowerClient_onFlowerSendResult_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IFlowerClient_onFlowerRemained_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(IGiftClient_onUserPacketPropChangeNotify_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus<Any>("Live") != null && EventApi.getPluginBus<Any>("Live") is RxBus) {
                // The gift-item click event arrives on the plugin bus, so it is handled by
                // pluginEventConsume, not projectEventConsume.
                mSniperDisposableList.add((EventApi.getPluginBus<Any>("Live") as RxBus).register(GiftPanel_OnGiftItemClick_EventArgs::class.java, true).subscribe(mPluginConsumer))
            }
        }
    }

    /**
     * Dispatches plugin-bus events. Each type has its own if rather than an else-if chain, so an
     * object matching several types would reach every matching handler. Each call has its own try,
     * so a failure in one handler does not stop the later checks.
     */
    override fun pluginEventConsume(o: Any) {
        // Events delivered while the flag is false are silently dropped, not queued.
        if (invoke.get()) {
            // Pattern: test the type, call the handler with the smart-cast event, then catch any
            // Throwable. Without the catch, an exception would propagate into the bus subscriber.
            if (o is IGiftClient_onGiftConfigGet_EventArgs) {
                try {
                    target.onGiftConfigGet(o)
                } catch (throwable: Throwable) {
                    // The label passed to reportError is a fixed string per handler, which
                    // identifies the failing handler in the report together with the target and
                    // the event.
                    BusEventErrorHandler.reportError(target, "onGiftConfigGetEvent", o, throwable)
                }

            }
            if (o is IGiftClient_onGiftConfigUpdate_EventArgs) {
                try {
                    target.onGiftConfigUpdate(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftConfigUpdateEvent", o, throwable)
                }

            }
            if (o is IArGiftClient_onArGiftLockStatus_EventArgs) {
                try {
                    target.onArGiftLockStatus(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onArGiftLockStatusEvent", o, throwable)
                }

            }
            if (o is IArGiftClient_onArGiftUpgradeNotify_EventArgs) {
                try {
                    target.onArGiftUpgradeNotify(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onArGiftUpgradeNotifyEvent", o, throwable)
                }

            }
            if (o is IArGiftClient_onUpdateArGiftLockInfo_EventArgs) {
                try {
                    // The handler invoked for this type is onUpdateArGiftLockInfo2, while the
                    // reported label stays "onUpdateArGiftLockInfoEvent".
                    target.onUpdateArGiftLockInfo2(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUpdateArGiftLockInfoEvent", o, throwable)
                }

            }
            if (o is IGiftClient_onFreeGiftConfigUpdate_EventArgs) {
                try {
                    target.onFreeGiftConfigUpdate(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFreeGiftConfigUpdateEvent", o, throwable)
                }

            }
            if (o is IGiftClient_onPaidGiftConfigUpdate_EventArgs) {
                try {
                    target.onPaidGiftConfigUpdate(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onPaidGiftConfigUpdateEvent", o, throwable)
                }

            }
            if (o is IFlowerClient_onGetFlowerInfo_EventArgs) {
                try {
                    target.onGetFlowerInfo(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGetFlowerInfoEvent", o, throwable)
                }

            }
            if (o is IFlowerClient_onFlowerSendResult_EventArgs) {
                try {
                    target.onFlowerSendResult(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFlowerSendResultEvent", o, throwable)
                }

            }
            if (o is IFlowerClient_onFlowerRemained_EventArgs) {
                try {
                    target.onFlowerRemained(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFlowerRemainedEvent", o, throwable)
                }

            }
            if (o is IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
                try {
                    target.onUserPacketPropChangeNotify(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onUserPacketPropChangeNotifyEvent", o, throwable)
                }

            }
            if (o is GiftPanel_OnGiftItemClick_EventArgs) {
                try {
                    target.onGiftItemClick(o)
                } catch (throwable: Throwable) {
                    // Unlike the other labels in this method, this one has no "Event" suffix, so
                    // reports for this handler carry exactly "onGiftItemClick".
                    BusEventErrorHandler.reportError(target, "onGiftItemClick", o, throwable)
                }

            }
        }
    }

    /**
     * Dispatches project-bus events with the same per-type try and report pattern as
     * pluginEventConsume. It covers the gift UI, auth, pay and first-recharge events registered on
     * the default RxBus.
     */
    override fun projectEventConsume(o: Any) {
        // As on the plugin side, nothing is handled before bindEvent has set the flag.
        if (invoke.get()) {
            if (o is IGiftUIListener_onGiftButtonClick_EventArgs) {
                try {
                    target.onGiftButtonClick(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onGiftButtonClickEvent", o, throwable)
                }

            }
            if (o is GameTemplateShowGiftEvent) {
                try {
                    target.onGameTemplateShowGift(o)
                } catch (throwable: Throwable) {
                    // The label "gameTemplateShowGiftEvent" starts in lowercase without the "on"
                    // prefix, so searches over error reports must use this exact string.
                    BusEventErrorHandler.reportError(target, "gameTemplateShowGiftEvent", o, throwable)
                }

            }
            if (o is IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onKickOffEvent", o, throwable)
                }

            }
            if (o is IPayClient_onQueryMoneyBalance_EventArgs) {
                try {
                    target.onQueryMoneyBalance(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryMoneyBalanceEvent", o, throwable)
                }

            }
            if (o is IGiftUIListener_showGiftBag_EventArgs) {
                try {
                    target.onShowGiftBag(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "showGiftBagEvent", o, throwable)
                }

            }
            if (o is WebOpenGiftComponentEventArgs) {
                try {
                    target.onWebOpenGiftComponent(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "webOpenGiftComponentEvent", o, throwable)
                }

            }
            if (o is ShowGiftCompoentEventArgs) {
                try {
                    target.onShowGiftComponent(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "showGiftComponentEvent", o, throwable)
                }

            }
            if (o is IGiftUIListener_onHideGiftComponent_EventArgs) {
                try {
                    target.onHideGiftComponent(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "hideGiftComponentEvent", o, throwable)
                }

            }
            if (o is IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceedEvent", o, throwable)
                }

            }
            if (o is IAuthClient_onLogout_EventArgs) {
                try {
                    target.onLogout(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onLogoutEvent", o, throwable)
                }

            }
            // First-recharge info is the last project type checked. Its handler chooses
            // interactivity from the event's info, or false when info is missing.
            if (o is IFirstRechargeClient_onFirstRechargeInfo_EventArgs) {
                try {
                    target.onFirstRechargeInfo(o)
                } catch (throwable: Throwable) {
                    BusEventErrorHandler.reportError(target, "onFirstRechargeInfoEvent", o, throwable)
                }

            }
        }
    }
}
