/*
 * Connects the event center to RxBus: bindEvent subscribes it to six event types, and
 * projectEventConsume sends each incoming event, by its runtime type, to the matching handler on
 * the bound center. The binder keeps the host in target and collects the subscriptions in
 * mSniperDisposableList, so bindEvent must run before any event can be dispatched. A failure in a
 * handler is caught for that handler alone and reported with the handler's name, not rethrown.
 */
package com.duowan.mobile.basemedia.watchlive.state.oldtemplate;

import com.duowan.mobile.basemedia.api.event.IMicCardClient_onQueryMicCard_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onLeaveClear_EventArgs;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class OldTemplateVideoUiStateEventCenter$$EventBinder extends EventProxy<OldTemplateVideoUiStateEventCenter> {
    @Override
    public void bindEvent(OldTemplateVideoUiStateEventCenter host) {
        // The compareAndSet guard lets only the first call register while the flag is clear, so a
        // second bindEvent call adds no duplicate subscriptions and does not replace target.
        if (invoke.compareAndSet(false, true)) {
            this.target = host;
            // All six subscriptions feed the same mProjectConsumer, so every event type ends up in
            // one stream that is sorted by the type checks below, and their disposables are kept
            // together in one list.
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onLeaveClear_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(HasVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMicCardClient_onQueryMicCard_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object event) {
        // Events are routed only while the invoke flag is set, so nothing reaches target unless
        // bindEvent has set it.
        if (invoke.get()) {
            // The checks are separate ifs, not else-if, so each event is tested against every
            // type, and each handler call has its own try, so a throw is reported through
            // BusEventErrorHandler under that handler's name and does not leave this method.
            if (event instanceof NoVideoStreamEvent) {
                try {
                    target.onNoVideoStreamNotify((NoVideoStreamEvent) event);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify", event, ex);
                }
            }
            if (event instanceof IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
                try {
                    target.onVideoAudioModeSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) event);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onVideoAudioModeSwitch", event, ex);
                }
            }
            if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                try {
                    target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) event);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onConnectivityChange", event, ex);
                }
            }
            if (event instanceof IMediaVideoBasicClient_onLeaveClear_EventArgs) {
                try {
                    target.onLeaveChannelClear((IMediaVideoBasicClient_onLeaveClear_EventArgs) event);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onLeaveChannelClear", event, ex);
                }
            }
            if (event instanceof HasVideoStreamEvent) {
                try {
                    target.hasVideoStreamNotify((HasVideoStreamEvent) event);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "hasVideoStreamNotify", event, ex);
                }
            }
            if (event instanceof IMicCardClient_onQueryMicCard_EventArgs) {
                try {
                    target.onQueryMicCard((IMicCardClient_onQueryMicCard_EventArgs) event);
                } catch (Throwable ex) {
                    BusEventErrorHandler.reportError(target, "onQueryMicCard", event, ex);
                }
            }
        }
    }
}
