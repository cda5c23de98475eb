/*
 * A process-wide singleton that fetches pick info from INewPkActivitiesCore, caches the latest
 * response, and posts it on RxBus as QueryPickInfoEventArgs. The querying flag throttles requests.
 * It is set when a request starts and cleared by a 1000 ms timer, whether or not a response has
 * arrived. clear() drops the subscription and the cache. Callbacks run on the Android main thread.
 */
package com.yy.mobile.ui.pk.utils;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;
import com.yy.mobile.RxBus;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.events.newactivities.QueryPickInfoEventArgs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PullRequestsUtils {
    public static final String TAG = "PullRequestsUtils";
    public static final int resetDelayMillis = 1000;
    /**
     * While true, queryPickInfo returns immediately.
     */
    public boolean querying = false;
    public Activity.PickInfoRsp pickInfo;

    public Disposable disposable;

    /**
     * The static setters assign a field on the given instance and return the value just set. The
     * anonymous consumers below use them.
     */
    public static Activity.PickInfoRsp setPickInfo(PullRequestsUtils utils, Activity.PickInfoRsp pickInfo) {
        utils.pickInfo = pickInfo;
        return utils.pickInfo;
    }

    /**
     * Reads the singleton's cache. It is null before the first response, between the start of a
     * new query and its response, and after clear().
     */
    public static Activity.PickInfoRsp getPickInfo() {
        return PullRequestsUtils.getInstance().pickInfo;
    }

    public static boolean setQuerying(PullRequestsUtils utils,boolean querying) {
        utils.querying = querying;
        return utils.querying;
    }

    public static PullRequestsUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    private PullRequestsUtils() {

    }

    public void queryPickInfo(INewPkActivitiesCore pkActivitiesCore) {
        // Throttle: calls within about one second of a started query are ignored. For example, a
        // call at t=0 requests, a call at 0.5s returns, and a call at 1.2s requests again even if
        // the first response never came.
        if (querying) return;

        // The old response is dropped at once, so readers see null rather than a stale value while
        // the new request is pending.
        pickInfo = null;
        querying = true;
        // The earlier subscription is disposed first, so a late response from it cannot overwrite
        // the new one.
        RxUtils.dispose(disposable);
        disposable = pkActivitiesCore.requestPickInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Activity.PickInfoRsp>() {
                    @Override
                    public void accept(Activity.PickInfoRsp pickInfoRsp) {
                        MLog.debugWithObject(TAG, "#pickInfoRsp status = %d, type = %d, " +
                                        "leftPicks = %d, backgroundUrl = %s, groupId = %s",
                                pickInfoRsp.status,
                                pickInfoRsp.type,
                                pickInfoRsp.leftPicks,
                                pickInfoRsp.backgroundUrl,
                                pickInfoRsp.groupId);
                        // The cache is updated before the event is posted, so subscribers that
                        // call getPickInfo see this response.
                        setPickInfo(PullRequestsUtils.this,pickInfoRsp);
                        RxBus.getDefault().post(new QueryPickInfoEventArgs(pickInfoRsp));
                    }
                }, RxUtils.errorConsumer(TAG, "#queryPickInfo throwable"));
        // The reset timer starts as soon as the request is subscribed, not when the response
        // arrives.
        resetQueryPickInfoStatus();
    }

    private void resetQueryPickInfoStatus() {
        // The timer's subscription is not stored, so clear() does not cancel it. It still sets
        // querying to false when it fires, matching what clear() already did.
        Flowable.timer(resetDelayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        MLog.debug(TAG, "#resetQueryPickInfoStatus accept");
                        setQuerying(PullRequestsUtils.this,false);
                    }
                }, RxUtils.errorConsumer(TAG, "#resetQueryPickInfoStatus throwable"));
    }

    /**
     * Cancels any in-flight request and resets the throttle and the cache, so the next
     * queryPickInfo runs immediately.
     */
    public void clear() {
        RxUtils.dispose(disposable);
        querying = false;
        pickInfo = null;
    }

    /**
     * The holder class is loaded only on first getInstance. Java class initialisation then creates
     * INSTANCE exactly once, without explicit locking.
     */
    private static class SingletonHolder {
        public static final PullRequestsUtils INSTANCE = new PullRequestsUtils();

        public SingletonHolder() {
        }

        public static PullRequestsUtils getInstance() {
            return INSTANCE;
        }
    }


}
