/*
 * Connects a CommonLiveInfoPresenter to two event buses and routes each incoming event to the
 * matching presenter method. bindEvent stores the presenter as the target and subscribes six event
 * types on the default RxBus through mProjectConsumer. It also subscribes six program-info event
 * types on the "Live" plugin bus through mPluginConsumer, and keeps every subscription in
 * mSniperDisposableList. projectEventConsume handles the first set of types and pluginEventConsume
 * the second. Both do nothing unless the invoke flag that bindEvent sets is true, and each handler
 * call is wrapped so that one failure is reported without stopping dispatch.
 */
package com.yy.mobile.livebizwrapper.programinfo.presenter;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveInviteView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVBackground_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class CommonLiveInfoPresenter$$EventBinder
        extends EventProxy<CommonLiveInfoPresenter> {
    /**
     * Registers all subscriptions at most once per binder while its invoke flag stays set.
     * compareAndSet(false, true) lets only the first call through, so a repeated bind cannot add
     * duplicate subscriptions that would deliver each event twice. The target must be assigned
     * inside the guarded block, before any subscription exists, because the consume methods call
     * target directly.
     */
    @Override
    public void bindEvent(CommonLiveInfoPresenter t) {
        if (invoke.compareAndSet(false, true)) {
            this.target = t;
            // Each of these six registrations on the default bus feeds mProjectConsumer, and
            // projectEventConsume dispatches exactly these six types. Adding a new project event
            // therefore needs both a register call here and an instanceof branch there.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IProfileClient_onRequestProfile_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ISubscribeClient_onSubscribeResult_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(UnionTemplateChangeEvent.class, true)
                    .subscribe(mProjectConsumer));

            // The plugin bus is looked up by the key "Live" on every check and used only if it is
            // non-null and an RxBus. If it is missing or of another type, that registration is
            // silently skipped and the presenter never receives that plugin event. Each of the six
            // blocks repeats the same lookup independently.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                        .register(IProgramInfoClient_onSetAuthVBackground_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                        .register(IProgramInfoClient_onSetAuthVImgHidden_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                        .register(IProgramInfoClient_onAddRealLoveView_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                        .register(IProgramInfoClient_onRemoveRealLoveView_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                        .register(IProgramInfoClient_onAddRealLoveInviteView_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live"))
                        .register(IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs.class, true)
                        .subscribe(mPluginConsumer));
            }
        }
    }

    /**
     * Receives events from the project-bus subscriptions and casts each to its argument type
     * before calling the presenter. The invoke.get() check drops events that arrive while the flag
     * is false, so no handler runs before binding.
     */
    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            // The type tests are separate ifs, not else-ifs, so an event matching more than one
            // tested type would reach each matching handler in this order.
            if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                // Catching Throwable keeps a failing presenter method from propagating into the
                // bus subscription. The error is passed to BusEventErrorHandler together with the
                // target, a handler label and the event.
                try {
                    target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", event, e);
                }
            }
            if (event instanceof IProfileClient_onRequestProfile_EventArgs) {
                try {
                    target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRequestProfile", event, e);
                }
            }
            if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSubscribeResult", event, e);
                }
            }
            if (event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                try {
                    target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onUnSubscribeResult", event, e);
                }
            }
            if (event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                try {
                    target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", event, e);
                }
            }
            if (event instanceof UnionTemplateChangeEvent) {
                try {
                    target.onUnionTemplateChanged((UnionTemplateChangeEvent) event);
                } catch (Throwable e) {
                    // The label reported for this handler is "unionLiveTemplateIsChange" rather
                    // than the called method's name, so logs must be searched under that string.
                    BusEventErrorHandler.reportError(target, "unionLiveTemplateIsChange", event, e);
                }
            }
        }
    }

    /**
     * Receives events from the "Live" plugin-bus subscriptions, applying the same invoke gate and
     * per-handler error isolation as projectEventConsume. It covers only the six program-info
     * types registered in bindEvent.
     */
    @Override
    public void pluginEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IProgramInfoClient_onSetAuthVBackground_EventArgs) {
                try {
                    target.onSetAuthVBackground((IProgramInfoClient_onSetAuthVBackground_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSetAuthVBackground", event, e);
                }
            }
            if (event instanceof IProgramInfoClient_onSetAuthVImgHidden_EventArgs) {
                try {
                    target.onSetAuthVImgHidden((IProgramInfoClient_onSetAuthVImgHidden_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSetAuthVImgHidden", event, e);
                }
            }
            if (event instanceof IProgramInfoClient_onAddRealLoveView_EventArgs) {
                try {
                    target.onAddRealLoveView((IProgramInfoClient_onAddRealLoveView_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onAddRealLoveView", event, e);
                }
            }
            if (event instanceof IProgramInfoClient_onRemoveRealLoveView_EventArgs) {
                try {
                    target.onRemoveRealLoveView((IProgramInfoClient_onRemoveRealLoveView_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onRemoveRealLoveView", event, e);
                }
            }
            if (event instanceof IProgramInfoClient_onAddRealLoveInviteView_EventArgs) {
                try {
                    target.onAddRealLoveInviteView((IProgramInfoClient_onAddRealLoveInviteView_EventArgs) event);
                } catch (Throwable e) {
                    // The two invite-view handlers are reported under the labels
                    // "addRealLoveInviteView" and "removeRealLoveInviteView", without the "on"
                    // prefix of the methods they call.
                    BusEventErrorHandler.reportError(target, "addRealLoveInviteView", event, e);
                }
            }
            if (event instanceof IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs) {
                try {
                    target.onRemoveRealLoveInviteView((IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs) event);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "removeRealLoveInviteView", event, e);
                }
            }
        }
    }
}
