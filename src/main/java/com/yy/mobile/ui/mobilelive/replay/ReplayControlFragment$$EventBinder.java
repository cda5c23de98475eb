/*
 * Routes nine event types from the RxBus to the handler methods of the same names on a
 * ReplayControlFragment. bindEvent stores the fragment as target and subscribes the inherited
 * mProjectConsumer to one bus stream per event class, keeping every disposable in
 * mSniperDisposableList. projectEventConsume takes each delivered object, picks the handler by
 * instanceof and catches whatever that handler throws. The inherited invoke flag gates both steps:
 * binding happens at most once while it is set, and dispatch does nothing until binding has set
 * it.
 */
package com.yy.mobile.ui.mobilelive.replay;

import com.yy.android.sniper.api.event.EventProxy;

/**
 * @see com.yy.mobile.ui.mobilelive.replay.ReplayControlFragment
 */
public class ReplayControlFragment$$EventBinder extends EventProxy<ReplayControlFragment> {

    /**
     * compareAndSet moves invoke from false to true in one atomic step. A second bindEvent call,
     * such as one from a repeated onEventBind, therefore adds no duplicate subscriptions and keeps
     * the first target.
     */
    @Override
    public void bindEvent(ReplayControlFragment target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All nine subscriptions share one consumer. The event class only selects which bus
            // stream feeds it, and the list holds the disposables so the streams can be released
            // together later.
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReport_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReportFinish_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().observe(com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    /**
     * Events that arrive while invoke is false are dropped without notice, so nothing reaches the
     * fragment before bindEvent has set target.
     */
    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            // Each type is tested with its own if rather than else-if. Each handler call has its
            // own try, so a Throwable from one fragment method is caught here instead of reaching
            // the bus subscription.
            if (event instanceof com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReport_EventArgs) {
                try {
                    com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReport_EventArgs e = (com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReport_EventArgs) event;
                    target.replayReport(e);
                } catch (Throwable e) {
                    // The string names the handler that failed, so the error report can tell the
                    // nine branches apart. Keep it in step with the method name if that method is
                    // renamed.
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "replayReport", event, e);
                }
            }
            if (event instanceof com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReportFinish_EventArgs) {
                try {
                    com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReportFinish_EventArgs e = (com.yy.mobile.livebasebiz.event.IMobileLiveClient_replayReportFinish_EventArgs) event;
                    target.replayReportFinish(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "replayReportFinish", event, e);
                }
            }
            // Time updates take this branch on every tick. A handler that throws here is reported
            // on each tick rather than once.
            if (event instanceof com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
                try {
                    com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs e = (com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) event;
                    target.onReplayTimeChanged(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onReplayTimeChanged", event, e);
                }
            }
            if (event instanceof com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs) {
                try {
                    com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs e = (com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs) event;
                    target.onReplayPlaying(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onReplayPlaying", event, e);
                }
            }
            if (event instanceof com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs) {
                try {
                    com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs e = (com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs) event;
                    target.onReplayPause(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onReplayPause", event, e);
                }
            }
            if (event instanceof com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) {
                try {
                    com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs e = (com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) event;
                    target.onReplayNormalEnd(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onReplayNormalEnd", event, e);
                }
            }
            if (event instanceof com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs) {
                try {
                    com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs e = (com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs) event;
                    target.onShareLanguagePersonalInfo(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onShareLanguagePersonalInfo", event, e);
                }
            }
            // User-info results for any uid come through here; the fragment itself drops those
            // that are not for its replayUid.
            if (event instanceof com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs e = (com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs) event;
                    target.onRequestDetailUserInfo(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", event, e);
                }
            }
            // Delete results are delivered whether or not this fragment asked for a delete. The
            // fragment filters them with its own deleteRequested flag.
            if (event instanceof com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) {
                try {
                    com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs e = (com.yy.mobile.plugin.main.events.IMobileLiveClient_onDeleteMobileLiveReplayHistories_EventArgs) event;
                    target.onDeleteMobileLiveReplayHistories(e);
                } catch (Throwable e) {
                    com.yy.mobile.sniper.BusEventErrorHandler.reportError(target, "onDeleteMobileLiveReplayHistories", event, e);
                }
            }
        }
    }
}
