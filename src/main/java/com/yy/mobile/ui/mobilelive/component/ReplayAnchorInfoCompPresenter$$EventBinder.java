/*
 * Wires ReplayAnchorInfoCompPresenter to RxBus. bindEvent stores the presenter and subscribes once
 * to ten event-argument types, and projectEventConsume then checks the type of each arriving
 * object and calls the presenter handler for that event. The inherited invoke flag ties the two
 * together: the first bind sets it, and it is checked before every dispatch. The presenter creates
 * this binder in onEventBind and calls unBindEvent in onEventUnBind.
 */
package com.yy.mobile.ui.mobilelive.component;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_notifyReplayViewCount_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthVClient_onGetAuthVList_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * The type parameter lets the proxy call the presenter's handlers directly through target.
 */
public class ReplayAnchorInfoCompPresenter$$EventBinder extends EventProxy<ReplayAnchorInfoCompPresenter> {
    @Override
    public void bindEvent(ReplayAnchorInfoCompPresenter target) {
        // compareAndSet lets only the first bindEvent register. Later calls, even with a different
        // target, return without touching target or the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each of the ten event types feeds the shared mProjectConsumer, and every Disposable
            // is kept in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthVClient_onGetAuthVList_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_notifyReplayViewCount_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onQueryFansNum_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IArtistClient_onUserFansNumRsp_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Objects still delivered once invoke is false are dropped.
        if (!invoke.get()) {
            return;
        }
        // These are independent if checks rather than else-if. An object that is an instance of
        // several listed types reaches each matching handler, in this order.
        if (o instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs)o);
            } catch (Throwable t) {
                // Catching Throwable reports any handler failure, with the handler label and the
                // event, instead of letting it escape to the caller.
                BusEventErrorHandler.reportError(target, "onLoginSucceed", o, t);
            }
        }
        if (o instanceof IProfileClient_onRequestProfile_EventArgs) {
            try {
                target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onRequestProfile", o, t);
            }
        }
        if (o instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            try {
                target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", o, t);
            }
        }
        if (o instanceof IAuthVClient_onGetAuthVList_EventArgs) {
            try {
                target.onGetAuthVList((IAuthVClient_onGetAuthVList_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onGetAuthVList", o, t);
            }
        }
        if (o instanceof IMobileLiveReplayClient_notifyReplayViewCount_EventArgs) {
            try {
                target.onNotifyReplayViewCount((IMobileLiveReplayClient_notifyReplayViewCount_EventArgs)o);
            } catch (Throwable t) {
                // The label reported here is notifyReplayViewCount, while the presenter method
                // called is onNotifyReplayViewCount.
                BusEventErrorHandler.reportError(target, "notifyReplayViewCount", o, t);
            }
        }
        if (o instanceof IProfileClient_onQueryFansNum_EventArgs) {
            try {
                target.onQueryFansNum((IProfileClient_onQueryFansNum_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onQueryFansNum", o, t);
            }
        }
        if (o instanceof IArtistClient_onUserFansNumRsp_EventArgs) {
            try {
                target.onUserFansNumRsp((IArtistClient_onUserFansNumRsp_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onUserFansNumRsp", o, t);
            }
        }
        if (o instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
            try {
                target.onSubscribeResult((ISubscribeClient_onSubscribeResult_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onSubscribeResult", o, t);
            }
        }
        if (o instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
            try {
                target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onUnSubscribeResult", o, t);
            }
        }
        if (o instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
            try {
                target.onQueryBookAnchorBatchResult((IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onQueryBookAnchorBatchResult", o, t);
            }
        }
    }
}
