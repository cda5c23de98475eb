/*
 * Connects a PublicScreenLayoutHelper to event buses so that its handler methods run when matching
 * events arrive. bindEvent subscribes ten event types on the default RxBus to the project
 * consumer. When a bus named FlowRxBus exists as an RxBus, it also subscribes the video decode
 * size event to the plugin consumer, and it keeps every subscription in the inherited disposable
 * list. The two consume methods route an object to the helper method for its type, behind the
 * shared invoke flag, and report any handler failure instead of letting it escape.
 */
package com.yy.mobile.livebizwrapper.chatscreen.view;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.events.IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicCha_onUpdatePublicScreenHeight_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicCha_onUpdatePublicScreenWidth_EventArgs;
import com.yy.mobile.livebizwrapper.chatscreen.event.IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs;
import com.yy.mobile.livebizwrapper.events.OnPublicScreenRefreshEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * The helper is stored in the inherited target field only when bindEvent succeeds, which is why
 * both consume methods check invoke before reading target.
 */
public class PublicScreenLayoutHelper$$EventBinder extends EventProxy<PublicScreenLayoutHelper>  {
    @Override
    public void bindEvent(PublicScreenLayoutHelper target) {
        // compareAndSet lets only the first call on this binder store the target and subscribe. A
        // later call while the flag is still set does nothing, so no event type is subscribed
        // twice and no handler runs twice for one event.
        if (invoke.compareAndSet(false,true)) {
            this.target = target;
            // The disposable returned by each subscribe call is collected in mSniperDisposableList
            // rather than dropped, so all subscriptions stay referenced from one list.
            mSniperDisposableList.add(RxBus.getDefault().register(AudienceVideoPlayStatusEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(OnPublicScreenRefreshEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPublicCha_onUpdatePublicScreenHeight_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPublicCha_onUpdatePublicScreenWidth_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class,true).subscribe(mProjectConsumer));

            // getPluginBus must return an RxBus here. If the bus is absent or of another type,
            // VideoDecodeSizeChangeEvent is never subscribed and onVideoDecodeSizeChange is never
            // called, while the ten events on the default bus still are.
            if (EventApi.getPluginBus("FlowRxBus") != null && EventApi.getPluginBus("FlowRxBus") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("FlowRxBus")).register(com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent.class,true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Objects are ignored while invoke is false, for example before bindEvent has run, so
        // target is not read before it is set.
        if (!invoke.get()) return;
        // Only VideoDecodeSizeChangeEvent is handled on this path; any other object from the
        // plugin bus passes through without effect.
        if(o instanceof com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent){
            try {
                 target.onVideoDecodeSizeChange((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent) o);
            } catch (Throwable e){
                // Catching Throwable keeps a failing handler from escaping into the bus
                // subscription. BusEventErrorHandler receives the helper, the handler name, the
                // event and the error.
                BusEventErrorHandler.reportError(target,"onVideoDecodeSizeChange", o, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Same invoke guard as pluginEventConsume.
        if (!invoke.get()) return;
        {
            // The checks are separate if statements, not else-if. An object that is an instance of
            // several listed types would reach each matching handler in this order, each inside
            // its own try.
            if (o instanceof AudienceVideoPlayStatusEvent){
                try {
                     target.onVideoPlayStatusChanged((AudienceVideoPlayStatusEvent) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onVideoPlayStatusChanged", o, e);
                }
            }
            if (o instanceof IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs){
                try {
                     // The helper only logs the stop flag, so this dispatch has no effect on
                     // layout.
                     target.onMediaVideoBasicStopFlagSwitch((IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onMediaVideoBasicStopFlagSwitch", o, e);
                }
            }
            if (o instanceof IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs){
                try {
                     target.onUpdateChatLayoutParams((IPublicChatBroadcastClient_onUpdateChatLayoutParams_EventArgs) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onUpdateChatLayoutParams", o, e);
                }
            }
            if (o instanceof OnPublicScreenRefreshEvent){
                try {
                     target.onPublicScreenRefreshEvent((OnPublicScreenRefreshEvent) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onPublicScreenRefreshEvent", o, e);
                }
            }
            if (o instanceof IPublicCha_onUpdatePublicScreenHeight_EventArgs){
                try {
                     target.onUpdatePublicScreenHeight((IPublicCha_onUpdatePublicScreenHeight_EventArgs) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onUpdatePublicScreenHeight", o, e);
                }
            }
            if (o instanceof IChatEmotionClient_onChatInputSwitch_EventArgs){
                try {
                     // onChatInputSwitch only records the flag that later makes
                     // onMediaVideoViewSiteChange skip relayout.
                     target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onChatInputSwitch", o, e);
                }
            }
            if (o instanceof IPublicCha_onUpdatePublicScreenWidth_EventArgs){
                try {
                     target.onUpdatePublicScreenWidth((IPublicCha_onUpdatePublicScreenWidth_EventArgs) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onUpdatePublicScreenWidth", o, e);
                }
            }
            if (o instanceof MediaVideoViewSiteChangeEvent){
                try {
                     target.onMediaVideoViewSiteChange((MediaVideoViewSiteChangeEvent) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onMediaVideoViewSiteChange", o, e);
                }
            }
            if (o instanceof IPKClient_onPKStart_EventArgs){
                try {
                     target.onPKStart((IPKClient_onPKStart_EventArgs) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onPKStart", o, e);
                }
            }
            if (o instanceof IPKClient_onPKStop_EventArgs){
                try {
                     target.onPKStop((IPKClient_onPKStop_EventArgs) o);
                } catch (Throwable e){
                    BusEventErrorHandler.reportError(target,"onPKStop", o, e);
                }
            }
        }
    }
}
