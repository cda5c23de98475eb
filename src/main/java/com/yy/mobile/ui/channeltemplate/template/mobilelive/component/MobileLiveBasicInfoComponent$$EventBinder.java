/*
 * Subscribes a MobileLiveBasicInfoComponent to six event types and routes each received event to
 * the matching handler on that component. bindEvent stores the target and registers three events
 * on the default RxBus with mProjectConsumer, and three on the "Live" plugin bus with
 * mPluginConsumer when that bus exists and is an RxBus. projectEventConsume and pluginEventConsume
 * drop every event while invoke is false. Each handler call is wrapped so that a Throwable is
 * passed to BusEventErrorHandler.reportError instead of reaching the bus.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.live.module.guard.ShowGuardGuideEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onSuperSeatInfo;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onUpdateMicIcon_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.UpdateViewEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveBasicInfoComponent$$EventBinder extends EventProxy<MobileLiveBasicInfoComponent> {

    @Override
    public void bindEvent(MobileLiveBasicInfoComponent target) {
        // The compare-and-set lets only the first call made while invoke is false register, so
        // calling bindEvent again does not add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ShowGuardGuideEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onSuperSeatInfo.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onUpdateMicIcon_EventArgs.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up again for each registration; if it is missing or not an
            // RxBus, that event type is never subscribed and its handler is never reached.
            if (EventApi.getPluginBus("Live") != null && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IProgramInfoClient_onAddNobleGradeView_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("Live") != null && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(UpdateViewEventArgs.class, true).subscribe(mPluginConsumer));
            }

            if (EventApi.getPluginBus("Live") != null && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IProgramInfoClient_onRemoveNobleGradeView_EventArgs.class, true, true).subscribe(mPluginConsumer));
            }

        }
    }

    @Override
    public void pluginEventConsume(Object event) {
        if (!invoke.get()) {
            return;
        }
        // These are separate ifs, not else-ifs, so each type check runs for every event.
        if (event instanceof IProgramInfoClient_onAddNobleGradeView_EventArgs) {
            try {
                target.onAddNobleGradeView((IProgramInfoClient_onAddNobleGradeView_EventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onAddNobleGradeView", event, e);
            }
        }

        if (event instanceof UpdateViewEventArgs) {
            try {
                target.onUpdateView((UpdateViewEventArgs) event);
            } catch (Throwable e) {
                // Errors from onUpdateView are reported under the label "updateOtherBiz", which is
                // the name to search for in error reports.
                BusEventErrorHandler.reportError(target, "updateOtherBiz", event, e);
            }
        }

        if (event instanceof IProgramInfoClient_onRemoveNobleGradeView_EventArgs) {
            try {
                target.onRemoveNobleGradeView((IProgramInfoClient_onRemoveNobleGradeView_EventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onRemoveNobleGradeView", event, e);
            }
        }

    }

    @Override
    public void projectEventConsume(Object event) {
        // Project events are ignored until bindEvent has set invoke to true.
        if (!invoke.get()) {
            return;
        }
        if (event instanceof ShowGuardGuideEvent) {
            try {
                target.onShowGuardGuide((ShowGuardGuideEvent) event);
            } catch (Throwable e) {
                // Failures in onShowGuardGuide are reported under the label "onShowGuardModule",
                // and failures in onSuperSeatInfo under "onShowSuperSeatEnterAnimation".
                BusEventErrorHandler.reportError(target, "onShowGuardModule", event, e);
            }
        }
        if (event instanceof IMobileLiveClient_onSuperSeatInfo) {
            try {
                target.onSuperSeatInfo((IMobileLiveClient_onSuperSeatInfo) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onShowSuperSeatEnterAnimation", event, e);
            }
        }
        if (event instanceof IMobileLiveClient_onUpdateMicIcon_EventArgs) {
            try {
                target.onUpdateMicIcon((IMobileLiveClient_onUpdateMicIcon_EventArgs) event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onUpdateMicIcon", event, e);
            }
        }

    }

}
