/*
 * Connects AnchorLiveDanMuComponent to two buses. bindEvent subscribes the project consumer on the
 * default RxBus to four event types, and the plugin consumer on the "Live" plugin bus to
 * DanMuTestEventArgs. projectEventConsume and pluginEventConsume then cast each event and call the
 * matching component method, reporting any exception instead of letting it escape.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.duowan.mobile.entlive.events.DanMuTestEventArgs;
import com.duowan.mobile.entlive.events.PublicMessagePlusSwitchEventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.mobilelive.anchorflowesthsis.AddDanmuForAnchorFlowEsthesisEvent;
import com.yy.mobile.livebizwrapper.chatscreen.event.PublicChatMsgIncrementalEvent;
import com.yy.mobile.livebizwrapper.events.PublicScreenFontSizeChangedEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AnchorLiveDanMuComponent$$EventBinder extends EventProxy<AnchorLiveDanMuComponent> {
    public AnchorLiveDanMuComponent$$EventBinder() {
    }

    @Override
    public void bindEvent(AnchorLiveDanMuComponent targetParam) {
        // Only the first bind made while the flag is unset registers, so repeated binds do not
        // stack subscriptions.
        if(invoke.compareAndSet(false,true)) {
            target = targetParam;
            mSniperDisposableList.add(RxBus.getDefault().register(PublicChatMsgIncrementalEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PublicMessagePlusSwitchEventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PublicScreenFontSizeChangedEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(AddDanmuForAnchorFlowEsthesisEvent.class,true).subscribe(mProjectConsumer));
            // The test event is subscribed only if the plugin bus exists and is an RxBus;
            // otherwise this binder adds no plugin subscription.
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(DanMuTestEventArgs.class,true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object methodParam) {
        // Both consumers check the flag, so events delivered while it is unset are ignored.
        if(invoke.get()) {
            if(methodParam instanceof DanMuTestEventArgs) {
                try {
                    // A failing handler is reported with its method name and event, and the
                    // exception does not reach the subscription.
                    target.recDanMuTestEvent((DanMuTestEventArgs)methodParam);
                } catch(Throwable throwable) {
                    BusEventErrorHandler.reportError(target,"recDanMuTestEvent",methodParam,throwable);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object methodParam) {
        if(invoke.get()) {
            // The type checks are separate ifs, not else-if, so an object matching several types
            // would be passed to each matching handler in turn.
            if(methodParam instanceof PublicChatMsgIncrementalEvent) {
                try {
                    target.onPublicChatMsg((PublicChatMsgIncrementalEvent)methodParam);
                } catch(Throwable throwable) {
                    // Errors from onPublicChatMsg are reported under the label onNotify.
                    BusEventErrorHandler.reportError(target,"onNotify",methodParam,throwable);
                }
            }if(methodParam instanceof PublicMessagePlusSwitchEventArgs) {
                try {
                    target.recPublicMessagePlusSwitchEvent((PublicMessagePlusSwitchEventArgs)methodParam);
                } catch(Throwable throwable) {
                    BusEventErrorHandler.reportError(target,"recPublicMessagePlusSwitchEvent",methodParam,throwable);
                }
            }if(methodParam instanceof PublicScreenFontSizeChangedEvent) {
                try {
                    target.onPublicScreenFontSizeChangedEvent((PublicScreenFontSizeChangedEvent)methodParam);
                } catch(Throwable throwable) {
                    BusEventErrorHandler.reportError(target,"onPublicScreenFontSizeChangedEvent",methodParam,throwable);
                }
            }if(methodParam instanceof AddDanmuForAnchorFlowEsthesisEvent) {
                try {
                    target.onAddDanmuForAnchorFlowEsthesis((AddDanmuForAnchorFlowEsthesisEvent)methodParam);
                } catch(Throwable throwable) {
                    BusEventErrorHandler.reportError(target,"onAddDanmuForAnchorFlowEsthesis",methodParam,throwable);
                }
            }
        }
    }
}
