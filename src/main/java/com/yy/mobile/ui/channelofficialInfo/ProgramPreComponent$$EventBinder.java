/*
 * Delivers bus events to a ProgramPreComponent by calling the handler method that matches each
 * event's class. bindEvent registers six event classes with RxBus (three official-channel program
 * events and three login events) and keeps every subscription in mSniperDisposableList. Each
 * subscription hands its events to the shared mProjectConsumer. projectEventConsume drops
 * everything until a bind has set the invoke flag, then routes by instanceof to the target and
 * reports any handler failure instead of letting it escape.
 */
package com.yy.mobile.ui.channelofficialInfo;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs;
import com.yy.mobile.livebizwrapper.officialchannel.event.IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class ProgramPreComponent$$EventBinder extends EventProxy<ProgramPreComponent> {

    @Override
    public void bindEvent(ProgramPreComponent target) {
        // The compare-and-set lets only the first bindEvent call store the target and subscribe,
        // so repeated binds from the component never create duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // Every registration's disposable is kept in the list so that all six subscriptions
            // can be released together.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs.class, true).subscribe(mProjectConsumer));

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void projectEventConsume(Object argv) {
        // Events that arrive while the binder is not bound are ignored without touching the
        // target.
        if (!this.invoke.get()) {
            return;
        }
        // Each type is checked with its own if, not else-if, so an event object matching several
        // of these classes reaches every matching handler. Each call has its own try, so one
        // failing handler does not stop the others.
        if (argv instanceof IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs) {
            try {
                target.onRequestProgramPreList((IChannelOfficialInfoClient_onRequestProgramPreList_EventArgs) argv);
            } catch (Throwable e) {
                // The target, the handler name, the event and the error are passed on instead of
                // rethrown, so a crashing handler never breaks the bus subscription.
                BusEventErrorHandler.reportError(target, "onRequestProgramPreList", argv, e);
    }
        }
        if (argv instanceof IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs) {
            try {
                target.onReserveProgramPreState((IChannelOfficialInfoClient_onReserveProgramPreState_EventArgs) argv);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onReserveProgramPreState", argv, e);
    }
        }
        if (argv instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) argv);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", argv, e);
    }
        }
        if (argv instanceof IAuthClient_onLogout_EventArgs) {
            try {
                target.onLogout((IAuthClient_onLogout_EventArgs) argv);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLogout", argv, e);
    }
        }
        if (argv instanceof IAuthClient_onKickOff_EventArgs) {
            try {
                target.onKickOff((IAuthClient_onKickOff_EventArgs) argv);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onKickOff", argv, e);
    }
        }
        if (argv instanceof IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs) {
            try {
                target.onReserveProgramPreResult((IChannelOfficialInfoClient_onReserveProgramPreResult_EventArgs) argv);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onReserveProgramPreResult", argv, e);
    }
        }
    }
}
