/*
 * Connects an AnswerCardModule to two event buses and routes each incoming event to one of its
 * handler methods. bindEvent subscribes four project event types on the default RxBus through
 * mProjectConsumer, and three card types on the "Live" plugin bus through mPluginConsumer, keeping
 * every subscription in mSniperDisposableList. projectEventConsume and pluginEventConsume pick the
 * target method by the event's runtime type. Both act only after invoke has been set by bindEvent.
 * A Throwable from a handler is passed to BusEventErrorHandler with a fixed label and the event
 * instead of being rethrown.
 */
package com.yy.live.module.pullperson;

import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.garvato.core.pullperson.AnswerCardEntity;
import com.garvato.core.pullperson.AnswerCardPushTuWebEventArgs;

public class AnswerCardModule$$EventBinder extends EventProxy<AnswerCardModule> {
    public AnswerCardModule$$EventBinder() {
    }

    @Override
    public void bindEvent(AnswerCardModule target) {
        // The compareAndSet lets only the first call store the target and subscribe, so a repeated
        // bindEvent never registers the same events twice.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onDismissWebDialog_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(this.mProjectConsumer));
            // The "Live" plugin bus is looked up again for each of the three types. If it is
            // absent or not an RxBus, these subscriptions are skipped and the matching plugin
            // handlers never run.
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(AnswerCardEventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(AnswerCardEntity.class, true).subscribe(this.mPluginConsumer));
            }

            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(AnswerCardPushTuWebEventArgs.class, true).subscribe(this.mPluginConsumer));
            }

        }
    }

    @Override
    public void pluginEventConsume(Object o) {
        // Events that arrive before bindEvent has set invoke are dropped, and target stays unread
        // until then.
        if(this.invoke.get()) {
            // The checks are separate ifs, not else-ifs, so an object matching several types would
            // reach every matching handler.
            if(o instanceof AnswerCardEventArgs) {
                try {
                    this.target.handleCardEvent((AnswerCardEventArgs)o);
                } catch (Throwable e) {
                    // The reported labels are fixed strings that do not always match the called
                    // method, for example "listenJsInterface" for handleCardEvent, so search logs
                    // by these labels.
                    BusEventErrorHandler.reportError(this.target, "listenJsInterface", o, e);
                }
            }

            if(o instanceof AnswerCardEntity) {
                try {
                    this.target.onAnswerCardState((AnswerCardEntity)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onGetAnswerCardState", o, e);
                }
            }

            if(o instanceof AnswerCardPushTuWebEventArgs) {
                try {
                    this.target.refreshJsWithData((AnswerCardPushTuWebEventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "refreshJSWithData", o, e);
                }
            }

        }
    }

    @Override
    public void projectEventConsume(Object o) {
        // Project events are dispatched the same way: type check, cast, call inside a try, and on
        // failure report with the event's label.
        if(this.invoke.get()) {
            if(o instanceof IMobileLiveClient_onDismissWebDialog_EventArgs) {
                try {
                    this.target.onDismissWebDialog((IMobileLiveClient_onDismissWebDialog_EventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onDismissWebDialog", o, e);
                }
            }

            if(o instanceof IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
                try {
                    this.target.onShowChatInput((IChatEmotionClient_onShowChatInputBroadcast_EventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onShowChatInputBroadcast", o, e);
                }
            }

            if(o instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                try {
                    this.target.onChatEmotionDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onChatEmotionComponentDismiss", o, e);
                }
            }

            if(o instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                try {
                    this.target.onLeaveChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)o);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", o, e);
                }
            }

        }
    }
}
