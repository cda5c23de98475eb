/*
 * Connects an OfficialLiveInfoComponent to three bus event types and forwards each arriving event
 * to the matching handler on that component. bindEvent stores the target and subscribes all three
 * types to the proxy's shared consumer, and projectEventConsume then picks the handler by runtime
 * type. Events that arrive while the invoke flag is unset are dropped.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import com.duowan.mobile.livebasebiz.event.LiveTaskTipsEventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.guideview.event.IsFollowGuideEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.ui.liveinfo.ChangeOfficialLiveRoomPositionArg;

public class OfficialLiveInfoComponent$$EventBinder extends EventProxy<OfficialLiveInfoComponent> {
    @Override
    public void bindEvent(OfficialLiveInfoComponent target) {
        // The compare-and-set lets binding happen only once. While the flag is already true, a
        // repeated call returns before it can store a new target or add duplicate subscriptions.
        if (!invoke.compareAndSet(false, true)) {
            return;
        }
        this.target = target;
        mSniperDisposableList.add(RxBus.getDefault().register(IsFollowGuideEvent.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(LiveTaskTipsEventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ChangeOfficialLiveRoomPositionArg.class, true).subscribe(mProjectConsumer));
    }

    @Override
    public void projectEventConsume(Object object) {
        if (!invoke.get()) {
            return;
        }
        // The type checks are separate ifs rather than an else chain, so an object that is an
        // instance of more than one type reaches every matching handler. Each handler runs in its
        // own try block. A throw goes to the error reporter with a label, and it neither stops the
        // remaining checks nor escapes into the subscription.
        if ((object instanceof IsFollowGuideEvent)) {
            try {
                IsFollowGuideEvent event = ((IsFollowGuideEvent) object);
                target.onFollowGuideEvent(event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "isFollowEvent", object, e);
            }
        }
        if ((object instanceof LiveTaskTipsEventArgs)) {
            try {
                LiveTaskTipsEventArgs event = ((LiveTaskTipsEventArgs) object);
                target.onLiveTaskTipsEvent(event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onShowLiveTaskGuideEventArgs", object, e);
            }
        }
        if ((object instanceof ChangeOfficialLiveRoomPositionArg)) {
            try {
                ChangeOfficialLiveRoomPositionArg event = ((ChangeOfficialLiveRoomPositionArg) object);
                target.onChangeLiveRoomPosition(event);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "changeLiveRoomPosition", object, e);
            }
        }
    }
}
