/*
 * Connects UserInfoFragment to RxBus. bindEvent subscribes to eight event-argument classes and
 * keeps each subscription in the proxy's disposable list; every subscription feeds the same
 * inherited mProjectConsumer. projectEventConsume takes each delivered object, checks its type and
 * calls the matching fragment handler. The inherited invoke flag gates both methods: subscriptions
 * are made once while it is set, and objects that arrive while it is false are dropped. A failure
 * in a handler is caught for that event type and passed to BusEventErrorHandler with the handler's
 * name.
 */
package com.yy.mobile.ui.profile.user;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetReplayNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onGalleryInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onQupaiInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onShenquInfoRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserInfoClient_onTieziInfoRsp_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class UserInfoFragment$$EventBinder extends EventProxy<com.yy.mobile.ui.profile.user.UserInfoFragment> {
    @Override
    public void bindEvent(com.yy.mobile.ui.profile.user.UserInfoFragment target) {
        // compareAndSet switches the flag from false to true only on the first call, so a second
        // bindEvent while bound neither replaces target nor adds duplicate subscriptions that
        // would run each handler twice.
        if (invoke.compareAndSet(false, true)) {
            // target is assigned before any subscription exists, because projectEventConsume uses
            // it for every event it dispatches.
            this.target = target;
            // Each subscription goes into mSniperDisposableList so it can be disposed together
            // with the others. The order of these eight blocks has no effect on dispatch.
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IUserInfoClient_onQupaiInfoRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IUserInfoClient_onTieziInfoRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IUserInfoClient_onShenquInfoRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IUserInfoClient_onGalleryInfoRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IMobileLiveLinkClient_onGetReplayNum_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().observe(IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Objects are ignored unless the binder is currently bound, which also keeps target from
        // being used before bindEvent has set it.
        if(invoke.get())
        {
            // The type checks are separate ifs, not else-ifs. An object that is an instance of
            // several of these classes reaches each matching handler, in the order written here.
            if(o instanceof IUserClient_onRequestDetailUserInfo_EventArgs)
            {
                // Throwable is caught, for example a NumberFormatException from a count parse in
                // the fragment. It is reported with the handler name and the event instead of
                // leaving projectEventConsume and skipping the remaining checks.
                try
                {
                    target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", o, e);
                }
            }
            if(o instanceof IUserInfoClient_onQupaiInfoRsp_EventArgs)
            {
                try
                {
                    target.onQupaiInfoRsp((IUserInfoClient_onQupaiInfoRsp_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onQupaiInfoRsp", o, e);
                }
            }
            if(o instanceof IUserInfoClient_onTieziInfoRsp_EventArgs)
            {
                try
                {
                    target.onTieziInfoRsp((IUserInfoClient_onTieziInfoRsp_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onTieziInfoRsp", o, e);
                }
            }
            if(o instanceof IUserInfoClient_onShenquInfoRsp_EventArgs)
            {
                try
                {
                    target.onShenquInfoRsp((IUserInfoClient_onShenquInfoRsp_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onShenquInfoRsp", o, e);
                }
            }
            if(o instanceof IUserInfoClient_onGalleryInfoRsp_EventArgs)
            {
                try
                {
                    target.onGalleryInfoRsp((IUserInfoClient_onGalleryInfoRsp_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onGalleryInfoRsp", o, e);
                }
            }
            if(o instanceof IProfileClient_onRequestProfile_EventArgs)
            {
                try
                {
                    target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onRequestProfile", o, e);
                }
            }
            if(o instanceof IMobileLiveLinkClient_onGetReplayNum_EventArgs)
            {
                try
                {
                    target.onGetReplayNum((IMobileLiveLinkClient_onGetReplayNum_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onGetReplayNum", o, e);
                }
            }
            // Every branch follows the same pattern. Adding an event type needs both a
            // subscription in bindEvent and a branch like this one, or its events are delivered
            // but never handled.
            if(o instanceof IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs)
            {
                try
                {
                    target.onDeleteMobileLiveReplayHistories((IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs)o);
                }
                catch (Throwable e)
                {
                    BusEventErrorHandler.reportError(target, "onDeleteMobileLiveReplayHistories", o, e);
                }
            }
        }
    }
}
