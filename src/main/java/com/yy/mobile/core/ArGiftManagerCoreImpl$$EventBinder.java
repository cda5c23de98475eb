/*
 * Connects ArGiftManagerCoreImpl to five event types on RxBus. bindEvent runs only once per
 * binder, guarded by compareAndSet on invoke; it stores the host and routes every subscription to
 * the shared mProjectConsumer, keeping each Disposable in mSniperDisposableList.
 * projectEventConsume then checks the object against each event type and calls the matching host
 * method. Each call is wrapped so that a Throwable is passed to BusEventErrorHandler.reportError
 * with a fixed label instead of escaping into the bus. Events that arrive while invoke is false
 * are dropped.
 */
package com.yy.mobile.core;

import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_MobileLive_EventArgs;
import com.duowan.mobile.livebasebiz.event.IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.event.StartLiveResultEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ArGiftManagerCoreImpl$$EventBinder extends EventProxy<ArGiftManagerCoreImpl> {
    @Override
    public void bindEvent(ArGiftManagerCoreImpl host) {
        // A second bindEvent call does nothing, so calling onEventBind repeatedly cannot subscribe
        // the host twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = host;
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(StartLiveResultEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ReadyLeaveChannelEvent.class, true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onGiftConfigGet_MobileLive_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Drops any event that arrives while the binder is not bound.
        if (!invoke.get()) return;
        // The checks are separate ifs rather than else-ifs, so an object matching several types
        // would be delivered to each handler in turn.
        if (o instanceof IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs) {
            try {
                target.onGetAnchorSimpleAuth((IMobileLiveClient_onGetAnchorSimpleAuth_EventArgs) o);
            } catch (Throwable t) {
                // The label passed to reportError is a fixed string. For some handlers it differs
                // from the method name, for example onGiftConfigGet2 is reported as
                // onGiftConfigGet.
                BusEventErrorHandler.reportError(target, "onGetAnchorSimpleAuth", o, t);
            }
        }

        if (o instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", o, t);
            }
        }

        if (o instanceof StartLiveResultEvent) {
            try {
                target.onStartLiveResult((StartLiveResultEvent)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onStartLiveResultEvent", o, t);
            }
        }

        if (o instanceof ReadyLeaveChannelEvent) {
            try {
                target.onReadyLeaveChannel((ReadyLeaveChannelEvent)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "readyLeaveChannel", o, t);
            }
        }

        if (o instanceof IGiftClient_onGiftConfigGet_MobileLive_EventArgs) {
            try {
                target.onGiftConfigGet2((IGiftClient_onGiftConfigGet_MobileLive_EventArgs)o);
            } catch (Throwable t) {
                BusEventErrorHandler.reportError(target, "onGiftConfigGet", o, t);
            }
        }
    }
}
