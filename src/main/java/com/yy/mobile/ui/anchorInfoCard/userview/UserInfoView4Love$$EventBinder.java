/*
 * Routes bus events to a UserInfoView4Love: bindEvent subscribes the shared consumer to
 * query-user-data replies, and projectEventConsume forwards each matching reply to
 * onQueryUserDataRsp while the bound flag is set.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import com.duowan.mobile.entlive.events.IQueryUserDataClient_onQueryUserDataRsp_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class UserInfoView4Love$$EventBinder extends EventProxy<UserInfoView4Love> {

    @Override
    public void bindEvent(UserInfoView4Love target) {
        // The flag flips only on the first call, so a repeated bind returns without adding a
        // second subscription.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IQueryUserDataClient_onQueryUserDataRsp_EventArgs.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object type) {
        boolean invoked = invoke.get();
        if (invoked) {
            if (type instanceof IQueryUserDataClient_onQueryUserDataRsp_EventArgs) {
                try {
                    // A throwable from the handler is reported with the handler label instead of
                    // escaping into the bus subscription.
                    target.onQueryUserDataRsp((IQueryUserDataClient_onQueryUserDataRsp_EventArgs) type);
                }catch (Throwable e) {
                    BusEventErrorHandler.reportError(target,"onQueryUserDataRsp",type,e);
                }
            }
        }
    }
}
