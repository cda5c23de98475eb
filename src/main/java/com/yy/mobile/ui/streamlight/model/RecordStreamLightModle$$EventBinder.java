/*
 * Routes replay events to a RecordStreamLightModle target through RxBus subscriptions. bindEvent
 * runs once per binder, guarded by the inherited invoke flag; it stores the target and then
 * subscribes. Seek-bar events on the default bus feed projectEventConsume, and combo-float and
 * gift-float events on the plugin bus named Live feed pluginEventConsume. Both consumers drop
 * events while invoke is false and dispatch by event class. They report any Throwable from the
 * target through BusEventErrorHandler rather than letting it escape into the subscription.
 */
package com.yy.mobile.ui.streamlight.model;

import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class RecordStreamLightModle$$EventBinder extends EventProxy<RecordStreamLightModle> {

    @Override
    public void bindEvent(RecordStreamLightModle target) {
        // compareAndSet turns a second bindEvent call into a no-op, so repeated onEventBind calls
        // never add duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs.class, true).subscribe(
                mProjectConsumer
        ));
        // If there is no plugin bus named Live, or it is not an RxBus, both float subscriptions
        // are skipped and the target never receives combo or gift floats.
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs.class, true).subscribe(
                    mPluginConsumer
            ));
        }
        if (EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs.class, true).subscribe(
                    mPluginConsumer
            ));
        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // Each event matches only one of these independent checks, and each catch reports the
        // handler's event name together with the event itself.
        if (event instanceof IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs) {
            try {
                target.onUpdateComboFloat(((IMobileLiveReplayClient_updateReplayCurrentComboFloat_EventArgs) event));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "updateReplayCurrentComboFloat", event, e);
            }
        }
        if (event instanceof IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs) {
            try {
                target.onUpdateGiftFloat(((IMobileLiveReplayClient_updateReplayCurrentGiftFloat_EventArgs) event));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "updateReplayCurrentGiftFloat", event, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        if (event instanceof IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) {
            try {
                target.onReplaySeekbarChanged(((IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) event));
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(this.target, "onReplaySeekbarChanged", event, e);
            }
        }
    }
}
