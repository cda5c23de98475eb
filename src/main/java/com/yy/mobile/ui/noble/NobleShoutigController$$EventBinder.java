/*
 * Connects a NobleShoutigController to its event buses. bindEvent subscribes one shared project
 * consumer to four event types on the default RxBus. When a "Live" plugin bus exists and is an
 * RxBus, it also subscribes a plugin consumer to the noble shouting message type. Both consume
 * methods check the inherited invoke flag, match the event by type and call the matching handler
 * on the target. Any Throwable from a handler goes to BusEventErrorHandler and does not reach the
 * bus.
 */
package com.yy.mobile.ui.noble;

import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;

public class NobleShoutigController$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<NobleShoutigController>{


    @Override
    public void bindEvent(NobleShoutigController target) {
        // compareAndSet lets binding happen only once per proxy. A second bindEvent call while
        // bound adds no duplicate subscriptions, so the target's handlers are not called twice per
        // event.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // Each subscription's Disposable goes into the inherited list, so the whole set can be
            // released together.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onPKStop_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and used only if it is an RxBus. Otherwise
            // onNobleShoutingMessage is never subscribed, and plugin shouting messages never reach
            // the controller.
            if (com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("Live") instanceof com.yy.mobile.RxBus) {
                mSniperDisposableList.add(((com.yy.mobile.RxBus)com.yy.android.sniper.api.event.EventApi.getPluginBus("Live")).register(INNobleClient_onNobleShoutingMessage_EventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object mPluginObject) {
        // Events that arrive after invoke is cleared are dropped rather than passed to the target.
        if(invoke.get()) {
            if(mPluginObject instanceof INNobleClient_onNobleShoutingMessage_EventArgs) {
                try {
                    target.onNobleShoutingMessage(((INNobleClient_onNobleShoutingMessage_EventArgs)mPluginObject));
                } catch (Throwable throwable) {
                    // The catch takes any Throwable, so a failing handler is reported with its
                    // method name and event. Because the exception never reaches the subscriber,
                    // the subscription stays active.
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onNobleShoutingMessage", mPluginObject, throwable);
                }
            }
        }
    }    

    @Override
    public void projectEventConsume(Object mObject) {
        if(invoke.get()) {
            // The type checks are separate ifs, not else-if, so each check runs for every event.
            // Each handler has its own try, so one failure does not skip the later checks.
            if(mObject instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                try {
                    target.onChatInputSwitch(((IChatEmotionClient_onChatInputSwitch_EventArgs)mObject));
                } catch (Throwable throwable) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onChatInputSwitch", mObject, throwable);
                }
            }
            if(mObject instanceof IPKClient_onPKStart_EventArgs) {
                try {
                    target.onPKStart(((IPKClient_onPKStart_EventArgs)mObject));
                } catch (Throwable throwable) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onPKStart", mObject, throwable);
                }
            }
            if(mObject instanceof IPKClient_onPKStop_EventArgs) {
                try {
                    target.onPKStop(((IPKClient_onPKStop_EventArgs)mObject));
                } catch (Throwable throwable) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onPKStop", mObject, throwable);
                }
            }
            if(mObject instanceof MediaVideoViewSiteChangeEvent) {
                try {
                    target.onMediaVideoModeChange(((MediaVideoViewSiteChangeEvent)mObject));
                } catch (Throwable throwable) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onMediaVideoModeChange", mObject, throwable);
                }
            }
        }
    }


}
