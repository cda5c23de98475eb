/*
 * Subscribes an ActMedalCoreImpl instance to six event types on the default RxBus and one on the
 * "Live" plugin bus, then routes each delivered object to the matching handler on that instance.
 * bindEvent does all the subscribing in one pass and keeps the disposables in the inherited list.
 * projectEventConsume and pluginEventConsume do the type dispatch. Both consume methods act only
 * while the inherited invoke flag is set, which bindEvent turns on. Every handler call is isolated
 * so that a thrown error is reported rather than propagated.
 */
package com.yy.mobile.ui.actmedal.core;

import com.duowan.mobile.entlive.events.ICavalierClient_onPQueryShowedMedalRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ActMedalCoreImpl$$EventBinder extends EventProxy<ActMedalCoreImpl> {
    @Override
    public void bindEvent(ActMedalCoreImpl target) {
        // compareAndSet lets only a call that finds invoke unset through. A repeated bindEvent,
        // for example from a second onEventBind, therefore adds no duplicate subscriptions and
        // does not replace the target.
        if (invoke.compareAndSet(false, true)) {
            // Set before any subscription is made, so no consume method can see invoke set while
            // target is still unset.
            this.target = target;
            // project Event Binder
            mSniperDisposableList
                    .add(RxBus.getDefault()
                            .register(IAuthClient_onLoginSucceed_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            // Every project subscription feeds the same inherited consumer, so type dispatch
            // happens only in projectEventConsume.
            mSniperDisposableList
                    .add(RxBus.getDefault()
                            .register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList
                    .add(RxBus.getDefault()
                            .register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class,
                                    true).subscribe(mProjectConsumer));
            mSniperDisposableList
                    .add(RxBus.getDefault()
                            .register(IGiftUIListener_onGiftButtonClick_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList
                    .add(RxBus.getDefault()
                            .register(ITrueLoveClient_onAllTloveAnchor_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList
                    .add(RxBus.getDefault()
                            .register(IAuthClient_onLogout_EventArgs.class, true)
                            .subscribe(mProjectConsumer));
            // plugin Event Binder
            if (EventApi.getPluginBus("Live") != null
                    && EventApi.getPluginBus("Live") instanceof RxBus) {
                // The medal-response event is subscribed only when the plugin bus lookup returns
                // an RxBus. Otherwise onPQueryShowedMedalRsp is never called and the core keeps
                // whatever userMedalInfo it already had.
                mSniperDisposableList
                        .add(((RxBus) EventApi.getPluginBus("Live"))
                                .register(ICavalierClient_onPQueryShowedMedalRsp_EventArgs.class, true)
                                .subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Objects of any other type reaching the plugin consumer are ignored, as is everything
        // while invoke is unset.
        if (invoke.get() && o instanceof ICavalierClient_onPQueryShowedMedalRsp_EventArgs) {
            try {
                target.onPQueryShowedMedalRsp((ICavalierClient_onPQueryShowedMedalRsp_EventArgs) o);
            } catch (Throwable th) {
                // Handler errors, unchecked ones included, are handed to BusEventErrorHandler
                // together with the target, a name and the event, so they do not propagate out of
                // this consumer.
                BusEventErrorHandler.reportError(target, "onPQueryShowedMedalRsp", o, th);
            }
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Each instanceof test stands alone rather than as else-if, so a failure inside one
        // handler does not skip the checks after it.
        if (invoke.get()) {
            if (o instanceof IAuthClient_onLoginSucceed_EventArgs) {
                try {
                    target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onLoginSucceed", o, th);
                }
            }
            if (o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) o);
                } catch (Throwable th) {
                    // The reported name is the event's name rather than the handler's own name;
                    // the same holds for updateCurrentChannelMicQueue below.
                    BusEventErrorHandler.reportError(target, "leaveCurrentChannel", o, th);
                }
            }
            if (o instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                try {
                    target.onUpdateMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "updateCurrentChannelMicQueue", o, th);
                }
            }
            if (o instanceof IGiftUIListener_onGiftButtonClick_EventArgs) {
                try {
                    target.onGiftButtonClick((IGiftUIListener_onGiftButtonClick_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onGiftButtonClick", o, th);
                }
            }
            if (o instanceof ITrueLoveClient_onAllTloveAnchor_EventArgs) {
                try {
                    target.onAllTloveAnchor((ITrueLoveClient_onAllTloveAnchor_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onAllTloveAnchor", o, th);
                }
            }
            if (o instanceof IAuthClient_onLogout_EventArgs) {
                try {
                    target.onLogout((IAuthClient_onLogout_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onLogout", o, th);
                }
            }
        }
    }
}
