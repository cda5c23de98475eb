/*
 * Connects a BizOnlineAudienceComponent to event buses. bindEvent subscribes to two event types on
 * the default RxBus and, if present, one on the "Live" plugin bus. Each incoming object is then
 * routed by its runtime type to the matching handle method on the target. The shared invoke flag
 * makes binding happen once and makes the consume methods drop events while unbound. A handler
 * that throws is reported through BusEventErrorHandler instead of breaking the subscription.
 */
package com.yy.mobile.livebizwrapper.audience;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onSuperSeatInfo;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onUpdateMicIcon_EventArgs;
import com.yy.mobile.livebizwrapper.events.UpdateViewEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BizOnlineAudienceComponent$$EventBinder extends EventProxy<BizOnlineAudienceComponent> {
    @Override
    public void bindEvent(BizOnlineAudienceComponent target) {
        // compareAndSet lets only the first call while unbound go on, so a second bindEvent cannot
        // add duplicate subscriptions.
        if (!invoke.compareAndSet(false, true))
            return;

        this.target = target;

        // Each subscription is kept in mSniperDisposableList so it can be released later as a
        // group.
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onUpdateMicIcon_EventArgs.class,true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onSuperSeatInfo.class,true).subscribe(mProjectConsumer));
        // The plugin bus may be absent or of another type; only an RxBus instance can be
        // registered on, otherwise the update-view event is simply not received.
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            // updateOtherBiz event from the Live plugin bus
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(UpdateViewEventArgs.class,true).subscribe(mPluginConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Events already queued when the binder is unbound are ignored here rather than delivered
        // to a detached target.
        if(!invoke.get())
            return;
        if (o instanceof IMobileLiveClient_onUpdateMicIcon_EventArgs) {
            // A Throwable from the handler is caught and reported with an event name and the event
            // object, so one failing event does not end later deliveries.
            try {
                target.handleMicIconUpdate((IMobileLiveClient_onUpdateMicIcon_EventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onUpdateMicIcon",o,e);
            }
        }

        if (o instanceof IMobileLiveClient_onSuperSeatInfo) {
            try {
                target.handleSuperSeatInfo((IMobileLiveClient_onSuperSeatInfo) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"onShowSuperSeatEnterAnimation",o,e);
            }
        }

    }

    @Override
    public void pluginEventConsume(Object o) {
        // Same unbound guard as for project events, applied to events from the plugin bus.
        if(!invoke.get())
            return;
        if (o instanceof UpdateViewEventArgs) {
            try {
                target.handleUpdateView((UpdateViewEventArgs) o);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target,"updateOtherBiz",o,e);
            }
        }

    }

}
