/*
 * Routes bus events to a WatchLiveComponent. bindEvent subscribes the shared project consumer to
 * six event types on the default RxBus. When a plugin bus registered under "FlowRxBus" exists and
 * is an RxBus, it also subscribes the plugin consumer there for first-frame render events. Each
 * subscription goes into the inherited disposable list. The two consume methods check each event's
 * runtime type and call the matching handler on the stored target, passing any Throwable to
 * BusEventErrorHandler with a short label so it does not escape to the bus.
 */
package com.duowan.mobile.basemedia.watchlive;

import com.duowan.mobile.basemedia.api.channel.event.TemplateIdUpdateEvent;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.basemedia.watchlive.event.VideoAudioEnableEvent;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.event.LiveKitChannelStateChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.VideoPipShowEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.floatwatchlive.OnRestartLiveStreamEvent;

public class WatchLiveComponent$$EventBinder extends EventProxy<WatchLiveComponent> {

    @Override
    public void bindEvent(WatchLiveComponent target) {
        // The compare-and-set turns a second bindEvent call on an already bound binder into a
        // no-op, so subscriptions are not added twice and the first target stays in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(BaseViewingChangeSceneEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoPipShowEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VideoAudioEnableEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(LiveKitChannelStateChangeEvent.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(OnRestartLiveStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(TemplateIdUpdateEvent.class, true).subscribe(mProjectConsumer));
            // The named plugin bus may be absent or of another type. In either case first-frame
            // events are simply not subscribed, and the component never receives
            // onFirstFrameSeeNotify through this binder.
            if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("FlowRxBus")).register(FirstFrameRenderNotifyEvent.class, true, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object object) {
        // Events that arrive while the inherited invoke flag is false are dropped without touching
        // the target.
        if (invoke.get()) {
            if (object instanceof FirstFrameRenderNotifyEvent) {
                try {
                    target.onFirstFrameSeeNotify((FirstFrameRenderNotifyEvent)object);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onFirstFrameSee", object, throwable);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        // The type checks are independent ifs rather than else-ifs, so an object matching several
        // listed types reaches each matching handler in this order. A throw in one handler is
        // reported and does not stop the later checks.
        if (invoke.get()) {
            if (object instanceof BaseViewingChangeSceneEvent) {
                try {
                    target.onBaseViewingChangeScene((BaseViewingChangeSceneEvent)object);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onBaseViewingChangeScene", object, throwable);
                }
            }
            if (object instanceof VideoPipShowEvent) {
                try {
                    target.onVideoPipShow((VideoPipShowEvent)object);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoPipShow", object, throwable);
                }
            }
            if (object instanceof VideoAudioEnableEvent) {
                try {
                    target.onVideoAudioEnableEvent((VideoAudioEnableEvent)object);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onVideoAudioEnableEvent", object, throwable);
                }
            }
            if (object instanceof LiveKitChannelStateChangeEvent) {
                try {
                    target.onLiveKitChannelStateChange((LiveKitChannelStateChangeEvent)object);
                } catch (Throwable throwable) {
                    // The label passed to the error handler is a shortened name, not the exact
                    // handler method name, so search by this label when tracing reported errors.
                    BusEventErrorHandler.reportError(target, "onLiveKitChannel", object, throwable);
                }
            }
            if (object instanceof OnRestartLiveStreamEvent) {
                try {
                    target.onRestartLiveStream((OnRestartLiveStreamEvent)object);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onRestart", object, throwable);
                }
            }
            if (object instanceof TemplateIdUpdateEvent) {
                try {
                    target.onTemplateIdUpdate((TemplateIdUpdateEvent)object);
                } catch (Throwable throwable) {
                    BusEventErrorHandler.reportError(target, "onTemplateIdUpdate", object, throwable);
                }
            }
        }
    }
}
