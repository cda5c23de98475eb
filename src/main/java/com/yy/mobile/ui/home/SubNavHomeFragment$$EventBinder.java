package com.yy.mobile.ui.home;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.ui.NewSubNavHomeStyle_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequestSubNavHomePage_EventArgs;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onRequstSubNavMorePages_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class SubNavHomeFragment$$EventBinder extends EventProxy<SubNavHomeFragment> {

    @Override
    public void bindEvent(SubNavHomeFragment target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(NewSubNavHomeStyle_EventArgs.class, true)
                    .subscribe(super.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onRequestSubNavHomePage_EventArgs.class, true)
                    .subscribe(super.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onRequstSubNavMorePages_EventArgs.class, true)
                    .subscribe(super.mProjectConsumer));
        }
    }


    @Override
    public void projectEventConsume(Object o) {
        if (invoke.get()) {
            if (o instanceof NewSubNavHomeStyle_EventArgs) {
                try {
                    target.onSubNavHomeStyle((NewSubNavHomeStyle_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "goToRandomLiveRoom", o, th);
                }
            }
            if (o instanceof ILiveCoreClient_onRequestSubNavHomePage_EventArgs) {
                try {
                    target.onRequestSubNavHomePage((ILiveCoreClient_onRequestSubNavHomePage_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onRequestSubNavHomePage", o, th);
                }
            }
            if (o instanceof ILiveCoreClient_onRequstSubNavMorePages_EventArgs) {
                try {
                    target.onRequestSubNavMorePages((ILiveCoreClient_onRequstSubNavMorePages_EventArgs) o);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(target, "onRequstSubNavMorePages", o, th);
                }
            }
        }
    }


}
