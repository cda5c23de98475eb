/*
 * Routes bus events to the matching `LoginBroadcastReceiver` handler methods. `bindEvent`
 * subscribes six auth event types on the default `RxBus`, all feeding `mProjectConsumer`. It also
 * subscribes two verification event types on the bus registered as "plugin_ycloud", feeding
 * `mPluginConsumer`, but only when that bus exists and is an `RxBus`. `projectEventConsume` and
 * `pluginEventConsume` test each message against every known type and call the matching receiver
 * method. Any `Throwable` from a handler goes to `BusEventErrorHandler`, so a failing handler does
 * not escape into the bus subscription. The `invoke` flag is shared state: it guards both binding
 * and delivery.
 */
package com.yy.mobile.login;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LoginBroadcastReceiver$$EventBinder extends EventProxy<LoginBroadcastReceiver> {

    @Override
    public void bindEvent(LoginBroadcastReceiver target) {
        // The `compareAndSet` means only the first call on this binder registers anything. Later
        // calls return at once while `invoke` stays true, so duplicate subscriptions cannot form.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so the consume methods always
            // have a receiver to call.
            this.target = target;
            // All six auth event types share one consumer. `projectEventConsume` tells them apart
            // by type, not by subscription. Each disposable goes into the inherited list.
            mSniperDisposableList.add(RxBus.getDefault().register(
                    com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(
                    com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(
                    com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(
                    com.yy.mobile.plugin.main.events.IAuthClient_onDynamicToken_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(
                    com.yy.mobile.plugin.main.events.IAuthClient_onDynamicTokenErr_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(
                    com.yy.mobile.plugin.main.events.IAuthClient_onRefreshPicCode_EventArgs.class, true).subscribe(mProjectConsumer));
            // If the plugin bus is missing or is not an `RxBus`, the show-dialog event is silently
            // not subscribed. Verification dialogs then never appear through this receiver.
            if (EventApi.getPluginBus("plugin_ycloud") != null && EventApi.getPluginBus("plugin_ycloud") instanceof RxBus) {
                RxBus bus = (RxBus)EventApi.getPluginBus("plugin_ycloud");
                mSniperDisposableList.add(bus.register(
                        com.yy.mobile.login.event.IVerificationClient_showVerityDialog_EventArgs.class, true).subscribe(mPluginConsumer));
            }
            // This is the same lookup repeated for the dismiss event. The two plugin subscriptions
            // are decided independently on each call.
            if (EventApi.getPluginBus("plugin_ycloud") != null && EventApi.getPluginBus("plugin_ycloud") instanceof RxBus) {
                RxBus bus = (RxBus)EventApi.getPluginBus("plugin_ycloud");
                mSniperDisposableList.add(bus.register(
                        com.yy.mobile.login.event.IVerificationClient_dismissDialog_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object msg) {
        // Messages that arrive while `invoke` is false are dropped without reaching the receiver.
        if (invoke.get()) {
            // The type checks are separate ifs, not else-ifs. Every type the message matches has
            // its handler run.
            if (msg instanceof com.yy.mobile.login.event.IVerificationClient_showVerityDialog_EventArgs) {
                try {
                    target.onShowVerityDialog((com.yy.mobile.login.event.IVerificationClient_showVerityDialog_EventArgs) msg);
                } catch (Throwable th) {
                    // The error is reported with a label naming the event and then swallowed. The
                    // subscription keeps receiving later events.
                    BusEventErrorHandler.reportError(target, "showVerityDialog", msg, th);
                }
            }
            if (msg instanceof com.yy.mobile.login.event.IVerificationClient_dismissDialog_EventArgs) {
                try {
                    target.onDismissDialog((com.yy.mobile.login.event.IVerificationClient_dismissDialog_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "dismissDialog", msg, th);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object msg) {
        // This applies the same `invoke` gate as for plugin events, so unbound delivery is
        // ignored.
        if (invoke.get()) {
            if (msg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) {
                try {
                    // Kick-off events go to `onKickOff`. If it throws, the error is reported and
                    // the remaining type checks still run.
                    target.onKickOff((com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onKickOff", msg, th);
                }
            }
            if (msg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed((com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs) msg);
                } catch (Throwable th) {
                    // The label passed here is what appears in error reports for login-success
                    // handler failures.
                    BusEventErrorHandler.reportError(target, "onLoginSuccess", msg, th);
                }
            }
            if (msg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs) {
                try {
                    target.onLoginFail((com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onLoginFail", msg, th);
                }
            }
            if (msg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onDynamicToken_EventArgs) {
                try {
                    target.onDynamicToken((com.yy.mobile.plugin.main.events.IAuthClient_onDynamicToken_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onDynamicToken", msg, th);
                }
            }
            if (msg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onDynamicTokenErr_EventArgs) {
                try {
                    target.onDynamicTokenErr((com.yy.mobile.plugin.main.events.IAuthClient_onDynamicTokenErr_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onDynamicTokenErr", msg, th);
                }
            }
            if (msg instanceof com.yy.mobile.plugin.main.events.IAuthClient_onRefreshPicCode_EventArgs) {
                try {
                    // This is the last type check. A message matching none of the six types is
                    // ignored without any report.
                    target.onRefreshPicCode((com.yy.mobile.plugin.main.events.IAuthClient_onRefreshPicCode_EventArgs) msg);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onRefreshPicCode", msg, th);
                }
            }
        }
    }

}
