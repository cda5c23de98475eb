/*
 * Connects a BasicPublicScreenComponent to the RxBus for three event types and passes each
 * delivered event to the matching handler on that component. bindEvent stores the target and
 * subscribes the shared consumer for three event types: chat input popup status, marquee
 * placeholder and public screen visibility. projectEventConsume then dispatches each event by its
 * runtime type. An exception thrown by a handler is caught and passed to BusEventErrorHandler
 * rather than reaching the bus.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent;
import com.yy.mobile.plugin.main.event.PublicScreenVisibilityEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class BasicPublicScreenComponent$$EventBinder extends EventProxy<BasicPublicScreenComponent> {
    public BasicPublicScreenComponent$$EventBinder() {
    }

    @Override
    public void bindEvent(BasicPublicScreenComponent basicPublicScreenComponent) {
        // compareAndSet makes binding happen once, so a second bindEvent call while the flag is
        // already true adds no duplicate subscriptions and keeps the first target.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = basicPublicScreenComponent;
            this.mSniperDisposableList.add(RxBus.getDefault().register(ChatInputPopStatusChangeEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(SetMarqueePlaceHolderViewEvent.class, true).subscribe(this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(PublicScreenVisibilityEvent.class, true).subscribe(this.mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        // Events arriving while the flag is false are dropped. The instanceof checks are
        // independent, so an object of none of the three types is ignored.
        if (this.invoke.get()) {
            if (obj instanceof ChatInputPopStatusChangeEvent) {
                try {
                    this.target.onChatInputPopChange((ChatInputPopStatusChangeEvent) obj);
                } catch (Throwable th) {
                    BusEventErrorHandler.reportError(this.target, "onPublicScreenInputPopChange", obj, th);
                }
            }
            if (obj instanceof SetMarqueePlaceHolderViewEvent) {
                try {
                    this.target.onMarqueePlaceHolder((SetMarqueePlaceHolderViewEvent) obj);
                } catch (Throwable th2) {
                    BusEventErrorHandler.reportError(this.target, "setMarqueePlaceHolderVIew", obj, th2);
                }
            }
            if (obj instanceof PublicScreenVisibilityEvent) {
                try {
                    this.target.onPublicScreenVisibility((PublicScreenVisibilityEvent) obj);
                } catch (Throwable th3) {
                    BusEventErrorHandler.reportError(this.target, "onSetPublicVisibility", obj, th3);
                }
            }
        }
    }
}
