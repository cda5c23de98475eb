/*
 * Routes join-channel-success bus events to AnnualFestivalContainerPresenter.onJoinChannelSuccess.
 * bindEvent subscribes the shared consumer to RxBus, and projectEventConsume checks each delivered
 * event's type before forwarding it. Any failure in the handler is reported rather than allowed to
 * escape.
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig.presenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnnualFestivalContainerPresenter$$EventBinder extends EventProxy<AnnualFestivalContainerPresenter> {

    @Override
    public void bindEvent(AnnualFestivalContainerPresenter target) {
        // compareAndSet turns repeated bindEvent calls into no-ops. Only the first call stores the
        // target and adds a subscription, so one binder never delivers an event twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
           }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Drops any event that arrives while the invoke flag is cleared.
        if (!this.invoke.get()) {
            return;
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                this.target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs)event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onJoinChannelSuccess", event, e);
            }
            return;
        }
    }
}
