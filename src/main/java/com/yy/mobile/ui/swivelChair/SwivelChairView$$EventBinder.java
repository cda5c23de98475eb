/*
 * Routes bus events to a SwivelChairView. bindEvent subscribes once: to three account and
 * connectivity event types on the default RxBus, and to twelve turn-chair event types on the
 * "Live" plugin bus. Every subscription is kept in the inherited disposable list.
 * projectEventConsume handles the three default-bus types and pluginEventConsume the twelve
 * turn-chair types; each tests the event's class and calls the matching handle method on the bound
 * target. Both methods act only while the inherited invoke flag is set, and bindEvent is what sets
 * it, so before binding every event is ignored.
 */
package com.yy.mobile.ui.swivelChair;

import com.duowan.mobile.entlive.events.ITurnChairClient_chairChangeState_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_gameEnd_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBetting_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairLottery_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPapular_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPublic_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairUserInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUI_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondInfo_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_updateUserDiamondNumber_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * The target, the invoke flag, both consumers and mSniperDisposableList are not declared here, so
 * they come from EventProxy.
 */
public class SwivelChairView$$EventBinder extends EventProxy<com.yy.mobile.ui.swivelChair.SwivelChairView> {
    @Override
    public void bindEvent(com.yy.mobile.ui.swivelChair.SwivelChairView inTarget) {
        // compareAndSet flips invoke from false to true atomically, so only the first call on this
        // proxy stores the target and subscribes. A later call, even with a different view,
        // changes nothing and cannot create duplicate subscriptions while invoke stays true.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = inTarget;

            // The logout, kick-off and connectivity types come from the default RxBus and go to
            // mProjectConsumer. Each returned Disposable is added to mSniperDisposableList so the
            // proxy keeps hold of it.
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(this.mProjectConsumer));

            this.mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(this.mProjectConsumer));

            this.mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(this.mProjectConsumer));

            // Each turn-chair subscription is made only if the "Live" plugin bus exists and is an
            // RxBus. Otherwise that event type is never subscribed, and the view gets no updates
            // of that kind. The lookup runs twice per block and is repeated for all twelve types
            // rather than stored once.
            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                // Turn-chair events go to mPluginConsumer, not mProjectConsumer, and are
                // registered in the same order as the type tests in pluginEventConsume.
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_updateUI_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_gameEnd_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairMain_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_updateUserDiamondInfo_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_updateUserDiamondNumber_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairBetting_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairPapular_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairLottery_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairUserInfo_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairRecord_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_chairChangeState_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }

            if ((EventApi.getPluginBus("Live") != null) && (EventApi.getPluginBus("Live") instanceof RxBus)) {
                this.mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairPublic_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object arg) {
        // Events are dropped while invoke is false, that is before the first bindEvent; bindEvent
        // stores the target right after setting the flag.
        if (this.invoke.get()) {
            // The type tests are separate if statements, not an else chain, so all twelve run for
            // each event. An argument of none of these types passes through with no effect.
            if (arg instanceof ITurnChairClient_updateUI_EventArgs){
                try {
                    // Each handler call is wrapped so that any Throwable, Errors included, goes to
                    // BusEventErrorHandler.reportError with the target, an event label and the
                    // event, instead of escaping into the bus subscription. The remaining type
                    // tests still run afterwards.
                    this.target.handleUpdateUI((ITurnChairClient_updateUI_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "updateUI", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_gameEnd_EventArgs){
                try {
                    this.target.handleGameEnd((ITurnChairClient_gameEnd_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "gameEnd", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_onTurnChairMain_EventArgs){
                try {
                    this.target.handleTurnChairMain((ITurnChairClient_onTurnChairMain_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTurnChairMain", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_updateUserDiamondInfo_EventArgs){
                try {
                    this.target.handleUserDiamondInfo((ITurnChairClient_updateUserDiamondInfo_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "updateUserDiamondInfo", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_updateUserDiamondNumber_EventArgs){
                try {
                    this.target.handleUserDiamondNumber((ITurnChairClient_updateUserDiamondNumber_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "updateUserDiamondNumber", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_onTurnChairBetting_EventArgs){
                try {
                    this.target.handleBetting((ITurnChairClient_onTurnChairBetting_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTurnChairBetting", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_onTurnChairPapular_EventArgs){
                try {
                    // The label reported on failure is the event's name, not the handler's, so a
                    // failure in handlePopular is reported as "onTurnChairPapular", spelled that
                    // way.
                    this.target.handlePopular((ITurnChairClient_onTurnChairPapular_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTurnChairPapular", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_onTurnChairLottery_EventArgs){
                try {
                    this.target.handleLottery((ITurnChairClient_onTurnChairLottery_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTurnChairLottery", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_onTurnChairUserInfo_EventArgs){
                try {
                    this.target.handleUserInfo((ITurnChairClient_onTurnChairUserInfo_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTurnChairUserInfo", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_onTurnChairRecord_EventArgs){
                try {
                    this.target.handleRecord((ITurnChairClient_onTurnChairRecord_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTurnChairRecord", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_chairChangeState_EventArgs){
                try {
                    this.target.handleChairChangeState((ITurnChairClient_chairChangeState_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "chairChangeState", arg, e);
                }
            }

            if (arg instanceof ITurnChairClient_onTurnChairPublic_EventArgs){
                try {
                    // handlePublic receives the public-record lists that feed the view's marquee
                    // and its polling timers.
                    this.target.handlePublic((ITurnChairClient_onTurnChairPublic_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onTurnChairPublic", arg, e);
                }
            }
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        // This uses the same invoke gate as pluginEventConsume. These three types come from the
        // default bus, and the target ends both logout and kick-off by finishing its activity.
        if (this.invoke.get()) {
            if (arg instanceof IAuthClient_onLogout_EventArgs){
                try {
                    this.target.handleLogout((IAuthClient_onLogout_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onLogout", arg, e);
                }
            }

            if (arg instanceof IAuthClient_onKickOff_EventArgs){
                try {
                    this.target.handleKickOff((IAuthClient_onKickOff_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onKickOff", arg, e);
                }
            }

            // Every connectivity transition is forwarded; handleConnectivityChange itself decides
            // whether the old and new states call for restarting the poll.
            if (arg instanceof IConnectivityClient_onConnectivityChange_EventArgs){
                try {
                    this.target.handleConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) arg);
                } catch (Throwable e) {
                    BusEventErrorHandler.reportError(this.target, "onConnectivityChange", arg, e);
                }
            }
        }
    }
}
