/*
 * Connects an AbsUserInfoView to its event buses. bindEvent subscribes to ten event types on the
 * default RxBus, plus one type on the "Live" plugin bus when that bus exists. Each subscription is
 * stored in mSniperDisposableList. The default-bus subscriptions use mProjectConsumer and the
 * plugin one uses mPluginConsumer. projectEventConsume and pluginEventConsume dispatch each
 * argument by its runtime type to the matching handler on target. Both read the invoke flag, so
 * they only forward events once bindEvent has succeeded.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AbsUserInfoView$$EventBinder extends EventProxy<AbsUserInfoView> {
    @Override
    public void bindEvent(AbsUserInfoView target) {
        // compareAndSet flips invoke from false to true at most once, so calling bindEvent again
        // on the same binder does not add duplicate subscriptions. A second call also cannot
        // replace target.
        if (invoke.compareAndSet(false, true)) {
            // target must be set before any subscription exists, because the consume methods
            // dereference it as soon as an event arrives.
            this.target = target;
            // Each Disposable is kept in mSniperDisposableList, the proxy's list of live
            // subscriptions. All default-bus subscriptions share the same consumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onRequestUserChatCtrl_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IArtistClient_onUserFansNumRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onQueryFansNum_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onQueryMobPushRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITrueLoveClient_onAllTloveAnchor_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and can be absent or of another type. In that
            // case the noble-type event is simply never subscribed and onNobleV2TypeRsp is not
            // reached.
            if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(INNobleClient_onNobleV2TypeRsp_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }
    @Override
    public void projectEventConsume(Object arg) {
        // Events are ignored while invoke is false, meaning bindEvent has not yet taken effect.
        if (!invoke.get()) return;

        // These are independent ifs rather than else-ifs. An argument that is an instance of
        // several listed types would reach each matching handler in the order written.
        if (arg instanceof IProfileClient_onRequestProfile_EventArgs) {
            try {
                target.onRequestProfile( (IProfileClient_onRequestProfile_EventArgs)arg);
            } catch (Throwable e) {
                // A Throwable from a handler is caught and reported with the handler's name, so it
                // is not rethrown into the bus subscription.
                BusEventErrorHandler.reportError(target, "onRequestProfile", arg, e);
            }
        }
        if (arg instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            try {
                target.onRequestDetailUserInfo( (IUserClient_onRequestDetailUserInfo_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", arg, e);
            }
        }
        if (arg instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed( (IAuthClient_onLoginSucceed_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", arg, e);
            }
        }
        if (arg instanceof IChannelLinkClient_onRequestUserChatCtrl_EventArgs) {
            try {
                target.onRequestUserChatCtrl( (IChannelLinkClient_onRequestUserChatCtrl_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onRequestUserChatCtrl", arg, e);
            }
        }
        if (arg instanceof IArtistClient_onUserFansNumRsp_EventArgs) {
            try {
                target.onUserFansNumRsp( (IArtistClient_onUserFansNumRsp_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onUserFansNumRsp", arg, e);
            }
        }
        if (arg instanceof IProfileClient_onQueryFansNum_EventArgs) {
            try {
                target.onQueryFansNum( (IProfileClient_onQueryFansNum_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onQueryFansNum", arg, e);
            }
        }
        if (arg instanceof IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs) {
            try {
                target.onGetChannelIdByUidRsp( (IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onGetChannelIdByUidRsp", arg, e);
            }
        }
        if (arg instanceof ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs) {
            try {
                target.onQueryLumMaiPushRsp( (ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onQueryLumMaiPushRsp", arg, e);
            }
        }
        if (arg instanceof ITrueLoveClient_onQueryMobPushRsp_EventArgs) {
            try {
                target.onQueryMobPushRsp( (ITrueLoveClient_onQueryMobPushRsp_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onQueryMobPushRsp", arg, e);
            }
        }
        if (arg instanceof ITrueLoveClient_onAllTloveAnchor_EventArgs) {
            try {
                target.onAllTloveAnchor( (ITrueLoveClient_onAllTloveAnchor_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onAllTloveAnchor", arg, e);
            }
        }
    }

    @Override
    public void pluginEventConsume(Object arg) {
        // Applies the same invoke gate as the default-bus path.
        if (!invoke.get()) return;

        if (arg instanceof INNobleClient_onNobleV2TypeRsp_EventArgs) {
            try {
                target.onNobleV2TypeRsp( (INNobleClient_onNobleV2TypeRsp_EventArgs)arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onNobleV2TypeRsp", arg, e);
            }
        }
    }
}
