/*
 * Connects an ActionFollowGuideHandler to the RxBus for gift button clicks and lite chat messages,
 * alongside the base class binder. Binding happens once per proxy, and dispatch runs only while
 * invoke is true.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent;
import com.yy.mobile.livebizwrapper.guideview.event.SendGiftBtnClickEventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ActionFollowGuideHandler$$EventBinder extends EventProxy<ActionFollowGuideHandler>{
    @Override
    public void bindEvent(ActionFollowGuideHandler target) {
        // Only the first call stores the target and subscribes both event types to the shared
        // consumer.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(SendGiftBtnClickEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(LiteChatSendMessageEvent.class, true).subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object project) {
        // Each handler call is wrapped, so a throw is reported to BusEventErrorHandler with the
        // method name rather than passed on to the bus.
        if(invoke.get()){
            if(project instanceof SendGiftBtnClickEventArgs) {
                try {
                    target.onSendGiftButtonClick((SendGiftBtnClickEventArgs)project);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onSendGiftButtonClick", project, e);
                }
            }
            if(project instanceof LiteChatSendMessageEvent) {
                try {
                    target.onLiteChatSendMessage((LiteChatSendMessageEvent)project);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onLiteChatSendMessage", project, e);
                }
            }
        }
    }
}
