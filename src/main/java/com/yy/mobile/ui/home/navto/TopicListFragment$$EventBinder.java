/*
 * Delivers topic-list result events from the RxBus to a TopicListFragment. bindEvent subscribes
 * once for that event type, and each delivered event goes through projectEventConsume to the
 * fragment's onTopicListInfo.
 */
package com.yy.mobile.ui.home.navto;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicListInfo_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class TopicListFragment$$EventBinder extends EventProxy<com.yy.mobile.ui.home.navto.TopicListFragment>  {


    public TopicListFragment$$EventBinder() {}

    @Override
    public void bindEvent(com.yy.mobile.ui.home.navto.TopicListFragment target) {
        // compareAndSet lets only the first bind register a subscription, so repeated binds do not
        // cause duplicate deliveries.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ILiveCoreClient_onTopicListInfo_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // Events are dropped while the invoke flag is unset, and null objects are ignored.
        if (invoke.get() && object != null) {
            if (object instanceof ILiveCoreClient_onTopicListInfo_EventArgs) {
                try {
                    target.onTopicListInfo((ILiveCoreClient_onTopicListInfo_EventArgs) object);
                } catch (Throwable e) {
                    // A throwing handler is reported here instead of propagating into the RxBus
                    // subscription.
                    BusEventErrorHandler.reportError(target, "onTopicListInfo", object, e);
                }
                return;
            }
        }
    }


}
