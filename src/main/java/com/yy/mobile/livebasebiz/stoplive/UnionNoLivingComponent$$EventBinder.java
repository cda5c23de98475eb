/*
 * Connects four bus event types to the matching handler methods of a UnionNoLivingComponent.
 * bindEvent stores the target and registers each event class with RxBus. All four subscriptions
 * share mProjectConsumer and are kept in mSniperDisposableList. projectEventConsume routes each
 * incoming object by its runtime type to the matching handler. A Throwable from a handler is
 * passed to BusEventErrorHandler with the handler's name and is not rethrown to the bus. The
 * component calls bindEvent from onEventBind and unBindEvent from onEventUnBind.
 */
package com.yy.mobile.livebasebiz.stoplive;

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class UnionNoLivingComponent$$EventBinder extends EventProxy<UnionNoLivingComponent> {

    @Override
    public void bindEvent(UnionNoLivingComponent targetOne) {
        // compareAndSet lets only the first bindEvent call register anything, so a second
        // onEventBind on the same binder does not add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = targetOne;
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(PreJoinChannelEvent.class, true)
                            .subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(NoVideoStreamEvent.class, true)
                            .subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(PunishStopLiveShowEvent.class, true)
                            .subscribe(mProjectConsumer));
            this.mSniperDisposableList.add(
                    RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs.class, true)
                            .subscribe(mProjectConsumer));

        }
    }

    @Override
    public void projectEventConsume(Object obj) {
        // Objects are ignored unless invoke is set, which bindEvent does before it registers
        // anything.
        if (invoke.get()) {
            // These checks are separate ifs, each with its own try block, so one handler that
            // throws does not stop a later matching handler from running.
            if (obj instanceof PreJoinChannelEvent) {
                try {
                    target.onPreJoinChannelEvent((com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent) obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onPreJoinChannelEvent", obj, e);
                }
            }
            if (obj instanceof NoVideoStreamEvent) {
                try {
                    target.onNoVideoStreamNotify((com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent) obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onNoVideoStreamNotify", obj, e);
                }
            }
            if (obj instanceof PunishStopLiveShowEvent) {
                try {
                    target.onStopLiveShowEvent((PunishStopLiveShowEvent) obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onStopLiveShowEvent", obj, e);
                }
            }
            if (obj instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                try {
                    target.onSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs) obj);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onFollowSuccess", obj, e);
                }
            }
        }
    }
}
