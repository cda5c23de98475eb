/*
 * Routes three bus event types to the matching handler methods of MobileLiveRecomTipsComponent.
 * bindEvent stores the target and subscribes mProjectConsumer to each event class on the default
 * RxBus, keeping every subscription in mSniperDisposableList. projectEventConsume then dispatches
 * each delivered event by its runtime type. Any Throwable thrown by a handler is passed to
 * BusEventErrorHandler with a label and is not rethrown.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.IMobileLiveClient_showRecomTipsDialog_EventArgs;
import com.yy.mobile.livebasebiz.event.AnchorRecomCancelTipsEvent;
import com.yy.mobile.livebasebiz.event.AnchorRecomTipsEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class MobileLiveRecomTipsComponent$$EventBinder extends EventProxy<MobileLiveRecomTipsComponent> {


    @Override
    public void bindEvent(MobileLiveRecomTipsComponent target) {
        // Registration happens only when the flag flips from false to true, so calling bindEvent
        // again while it is set adds no duplicate subscriptions for the same events.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;

            mSniperDisposableList.add(
                    RxBus.getDefault().register(
                            AnchorRecomTipsEvent.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(
                            AnchorRecomCancelTipsEvent.class, true)
                            .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                    RxBus.getDefault().register(
                            IMobileLiveClient_showRecomTipsDialog_EventArgs.class, true)
                            .subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object targetEvent) {

        // Events that arrive while the flag is false are dropped without reaching the target.
        if (invoke.get()) {
            // These are three separate ifs, not else-ifs, so an event that is an instance of more
            // than one of these classes reaches each matching handler.
            if (targetEvent instanceof AnchorRecomTipsEvent) {
                try {
                    target.handleAnchorRecomTips(
                            (AnchorRecomTipsEvent) targetEvent);
                } catch (Throwable e) {
                    // The handler's error is reported together with the target and the event, and
                    // does not propagate out of this callback.
                    BusEventErrorHandler.reportError(target, "onAnchorRecomTipsBroadcast", targetEvent, e);
                }
            }
            if (targetEvent instanceof AnchorRecomCancelTipsEvent) {
                try {
                    target.handleAnchorRecomCancel(
                            (AnchorRecomCancelTipsEvent) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "onAnchorRecomTipsCancelBroadcast", targetEvent, e);
                }
            }
            if (targetEvent instanceof IMobileLiveClient_showRecomTipsDialog_EventArgs) {
                try {
                    target.handleShowRecomTipsDialog(
                            (IMobileLiveClient_showRecomTipsDialog_EventArgs) targetEvent);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(target, "showRecomTipsDialogEvent", targetEvent, e);
                }
            }
        }
    }
}
