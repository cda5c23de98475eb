package com.yy.mobile.ui.home;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_onQueryLivePushList_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class LiveNoticeFragment$$EventBinder extends EventProxy<LiveNoticeFragment> {
    @Override
    public void bindEvent(LiveNoticeFragment target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ILivePushClient_onQueryLivePushList_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object evt) {
        if (invoke.get()) {
            if (evt instanceof ILivePushClient_onQueryLivePushList_EventArgs) {
                try {
                    target.onQueryLivePushList((ILivePushClient_onQueryLivePushList_EventArgs) evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onQueryLivePushList", evt, throwable);
                }
            }
            if (evt instanceof IAuthClient_onKickOff_EventArgs) {
                try {
                    target.onKickOff((IAuthClient_onKickOff_EventArgs) evt);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onKickOff", evt, throwable);
                }
            }
        }
    }
}
