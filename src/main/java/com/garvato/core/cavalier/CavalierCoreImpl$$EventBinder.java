/*
 * Subscribes a CavalierCoreImpl to nine event types on the default RxBus and, when a bus named
 * "Live" exists and is an RxBus, to turntable lottery events, then hands each delivered event to
 * the matching handler on that core. bindEvent must run first: it stores the target and keeps each
 * returned subscription in mSniperDisposableList, and both consume methods do nothing while the
 * invoke flag is false. Routing is done by instanceof checks on the event object. Any Throwable
 * from a handler is passed to BusEventErrorHandler with a handler label and is not rethrown to the
 * bus.
 */
package com.garvato.core.cavalier;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onShowTaskFinishTips_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_setComboTaskWebViewState_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onRefreshTaskSystem_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;

public class CavalierCoreImpl$$EventBinder extends EventProxy<CavalierCoreImpl> {

    @Override
    public void bindEvent(CavalierCoreImpl target) {
        // compareAndSet lets the registration run at most once while the flag stays true, so a
        // second bindEvent call, even with another target, keeps the first target and the first
        // set of subscriptions.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription is made, and invoke is already true
            // here, so an event delivered during registration finds a target to call.
            this.target = target;
            // All nine project-bus event types share mProjectConsumer, and each subscription
            // handle is kept in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onShowTaskFinishTips_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onSvcConnectChange_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_onRefreshTaskSystem_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMessage_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_setComboTaskWebViewState_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            // The lottery event comes from a separate bus looked up by the name "Live"; if that
            // lookup returns null or something other than an RxBus, nothing in this method
            // subscribes to lottery events.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                        .register(IChannelTurntableClient_onLottery_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object arg) {
        // Events that arrive while the invoke flag is false are dropped without reaching the
        // target.
        if (invoke.get()) {
            // The lottery event is the only type this method routes, and any other object passed
            // here is ignored.
            if (arg instanceof IChannelTurntableClient_onLottery_EventArgs) {
                try {
                    target.onLottery((IChannelTurntableClient_onLottery_EventArgs) arg);
                } catch (Throwable e) {
                    // The error is reported with the target, the handler label and the event
                    // itself, and is not rethrown.
                    BusEventErrorHandler.reportError(target, "onLottery", arg, e);
                }
            }

        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        if (invoke.get()) {
            // These are separate if statements rather than else-if, so an object that is an
            // instance of several event types reaches each matching handler in this order; each
            // call has its own try block, so one failing handler does not stop the later checks.
            if (arg instanceof ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs) {
                try {
                    target.onRemoveSendTaskTipsRunnable((ICavalierClient_onRemoveSendTaskTipsRunnable_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRemoveSendTaskTipsRunnable", arg, e);
                }
            }
            if (arg instanceof ICavalierClient_onShowTaskFinishTips_EventArgs) {
                try {
                    target.onShowTaskFinishTips((ICavalierClient_onShowTaskFinishTips_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onShowTaskFinishTips", arg, e);
                }
            }
            if (arg instanceof IEntClient_onSvcConnectChange_EventArgs) {
                try {
                    target.onSvcConnectChange((IEntClient_onSvcConnectChange_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSvcConnectChange", arg, e);
                }
            }
            if (arg instanceof IWebViewClient_onRefreshTaskSystem_EventArgs) {
                try {
                    target.onRefreshTaskSystem((IWebViewClient_onRefreshTaskSystem_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRefreshTaskSystem", arg, e);
                }
            }
            if (arg instanceof IAuthClient_onLogout_EventArgs) {
                try {
                    target.onLogout((IAuthClient_onLogout_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLogout", arg, e);
                }
            }
            if (arg instanceof IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff((IAuthClient_onKickOff_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onKickOff", arg, e);
                }
            }
            if (arg instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", arg, e);
                }
            }
            if (arg instanceof IChannelLinkClient_updateCurrentChannelMessage_EventArgs) {
                try {
                    target.onUpdateCurrentChannelMessage((IChannelLinkClient_updateCurrentChannelMessage_EventArgs) arg);
                } catch (Throwable e) {
                    // The label reported here is updateCurrentChannelMessage, while the handler
                    // called is onUpdateCurrentChannelMessage, so error reports for this event
                    // carry the event's name rather than the method's.
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMessage", arg, e);
                }
            }
            if (arg instanceof ICavalierClient_setComboTaskWebViewState_EventArgs) {
                try {
                    target.setComboTaskWebViewState((ICavalierClient_setComboTaskWebViewState_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "setComboTaskWebViewState", arg, e);
                }
            }

        }
    }

}
