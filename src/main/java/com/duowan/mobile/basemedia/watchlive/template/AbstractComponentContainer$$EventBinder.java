/*
 * Binds an AbstractComponentContainer to six component events on the default RxBus and forwards
 * each event to the matching handler method on that container. bindEvent registers every event
 * type once and keeps each subscription in mSniperDisposableList, and all of them feed
 * mProjectConsumer, which routes to projectEventConsume. That method dispatches by runtime type
 * and keeps a throwing handler from stopping delivery.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onAddComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onHideComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onRemoveComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onSetComponentVisibility_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onShowComponent_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.ILiveComponentClient_onShowPopupComponent_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class AbstractComponentContainer$$EventBinder extends EventProxy<AbstractComponentContainer> {
        public AbstractComponentContainer$$EventBinder() {
        }

      @Override
            public void bindEvent(AbstractComponentContainer target) {
                // The compare-and-set lets only the first bindEvent call store the target and
                // subscribe, so a repeated call cannot register each event type a second time.
                if (invoke.compareAndSet(false, true)) {
                    this.target = target;
                      // All six subscriptions share one consumer, so the type checks in
                      // projectEventConsume are what send each event to its own handler.
                      mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onRemoveComponent_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onHideComponent_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onAddComponent_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onShowComponent_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onSetComponentVisibility_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ILiveComponentClient_onShowPopupComponent_EventArgs.class, true).subscribe(mProjectConsumer));
                }
            }

      @Override
            public void projectEventConsume(Object event) {
                // The same flag that gated binding also gates delivery: an event that reaches this
                // method before bindEvent has run is dropped.
                if (invoke.get()) {
                      // The checks are separate ifs, not else-ifs, so an object that is an
                      // instance of more than one of these types is handed to each matching
                      // handler in this order.
                      if (event instanceof ILiveComponentClient_onRemoveComponent_EventArgs) {
                        try {
                            target.onRemoveComponent((ILiveComponentClient_onRemoveComponent_EventArgs) event);
                        } catch (Throwable e) {
                            // Any Throwable from a handler, including errors, goes to the bus
                            // error reporter with the handler's name, so later checks and later
                            // events are still processed.
                            BusEventErrorHandler.reportError(target, "onRemoveComponent", event, e);
                        }
                    }
                    if (event instanceof ILiveComponentClient_onHideComponent_EventArgs) {
                        try {
                            target.onHideComponent((ILiveComponentClient_onHideComponent_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onHideComponent", event, e);
                        }
                    }
                    if (event instanceof ILiveComponentClient_onAddComponent_EventArgs) {
                        try {
                            target.onAddComponent((ILiveComponentClient_onAddComponent_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onAddComponent", event, e);
                        }
                    }
                    if (event instanceof ILiveComponentClient_onShowComponent_EventArgs) {
                        try {
                            target.onShowComponent((ILiveComponentClient_onShowComponent_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onShowComponent", event, e);
                        }
                    }
                    if (event instanceof ILiveComponentClient_onSetComponentVisibility_EventArgs) {
                        try {
                            target.onSetComponentVisibility((ILiveComponentClient_onSetComponentVisibility_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onSetComponentVisibility", event, e);
                        }
                    }
                    if (event instanceof ILiveComponentClient_onShowPopupComponent_EventArgs) {
                        try {
                            target.onShowPopupComponent((ILiveComponentClient_onShowPopupComponent_EventArgs) event);
                        } catch (Throwable e) {
                            BusEventErrorHandler.reportError(target, "onShowPopupComponent", event, e);
                        }
                    }
                }
            }
    }
