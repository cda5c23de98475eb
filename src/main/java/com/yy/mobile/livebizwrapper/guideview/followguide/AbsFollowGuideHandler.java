/*
 * Base for follow guides in a live channel: it decides whether to show a guide for the current
 * top-mic anchor, tracks progress in followGuideShowState, and hides the guide after a countdown.
 * tryShowFollowGuide checks the foreground, the anchor, the state, the daily limit and the core
 * flags. It then shows the guide at once for logged-out users, or moves to state 1 and passes the
 * anchor to the subscribe core. onQueryBookAnchorBatchResult, fed from the bus, shows the guide
 * only for an unfollowed anchor while the state is still 1. Showing and hiding are RxBus posts of
 * ShowFollowGuideEventArgs tagged with getType(), and init must run to bind bus events.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import android.text.format.DateUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.guideview.event.ShowFollowGuideEventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.subscribe.ISubscribeCore;
import com.bratevik.utils.FP;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class AbsFollowGuideHandler extends EmptyEventCompat {
    public static final String TAG = "AbsFollowGuideHandler";

    public abstract String getTag();

    public static final int defaultHideSeconds = 5;

    public abstract int getType();

    // 0: idle, 1: querying follow state, 2: shown, 3: finished
    public int followGuideShowState = 0;
    /**
     * Seconds left before auto-hide. It is set from getAutoHideSeconds, decremented by the timer,
     * and set back to 0 by resetCountDown.
     */
    public int hiddenCountDown;
    public Disposable countDownDisposable;

    public EventBinder eventBinder;

    public void onCountDownReset() {

    }

    public void init() {
        onEventBind();
    }

    public void onChannelJoined() {

    }

    public void onChannelLeft() {

    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        // Each joined channel restarts the flow from idle.
        followGuideShowState = 0;
        onChannelJoined();
    }


    /**
     * 查询书签状态返回
     */
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs event) {
        long uid = event.getUid();
        Map<Long, Boolean> bookStatusMap = event.getBookStatusMap();

        long anchorUid = ChannelApi.Factory.get().getCurrentTopMicId();

        MLog.debugWithObject(getTag(), "onQueryBookAnchorBatchResult: uid=%s, anchorUid=%s", new Object[]{uid, anchorUid});

        // Only results for the logged-in user that carry a non-empty map are used.
        if (uid == 0
                || uid != LoginUtil.getCurrentUid()
                || FP.empty(bookStatusMap)) {
            return;
        }

        // A user who is the current anchor is never guided to follow themself.
        if (uid == anchorUid) {
            return;
        }

        for (Map.Entry<Long, Boolean> entry : bookStatusMap.entrySet()) {
            // The key is unboxed here, so the comparison is numeric, not by reference.
            if (entry.getKey() == anchorUid) {
                if (entry.getValue()) {
                    MLog.info(getTag(), "onQueryBookAnchorBatchResult: anchor followed!");
                    // Once the anchor is followed, the flow ends for this channel and any
                    // countdown stops. resetCountDown does not post a hide.
                    followGuideShowState = 3;
                    resetCountDown();
                } else {
                    MLog.info(getTag(), "onQueryBookAnchorBatchResult: anchor unfollowed!");
                    MLog.info(getTag(), "followGuideShowState = " + followGuideShowState);
                    // Only a query started by queryTopMicSubscription (state 1) may show the
                    // guide; results at any other state are logged and dropped.
                    if (followGuideShowState == 1) {
                        showFollowGuide();
                    }
                }
                break;
            }
        }
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        // Leaving marks the flow finished, stops the timer and posts a hide, all before subclasses
        // clear their own state.
        stopShowFollowGuide();
        onChannelLeft();
    }

    public void release() {
        onEventUnBind();
        // The timer is disposed without posting a hide.
        RxUtils.dispose(countDownDisposable);
        countDownDisposable = null;
    }

    public void onFollowAnchorSuccess() {
        MLog.debug(getTag(), "followAnchorSuccess: ");
        followGuideShowState = 3;
        resetCountDown();
    }

    public final int getAutoHideSeconds() {
        // The configured close time is used only when the config exists, is enabled (status above
        // 0) and gives a positive time; otherwise the result is 5 seconds. For example, status 1
        // with close time 8 gives 8, and status 0 gives 5.
        IAttentionGuideCore gudeCore = CoreFactory.getCore(IAttentionGuideCore.class);
        AttentionGuideBarConfig config = gudeCore.getBarConfig();
        int secods = defaultHideSeconds;
        if (config != null && config.getStatus() > 0 && config.getCloseTime() > 0) {
            secods = config.getCloseTime();
        }
        return secods;
    }

    public boolean isTopMicValid() {
        return ChannelApi.Factory.get().getCurrentTopMicId() > 0 && FollowGuideExpandHelper.hasVideoOrNotInChannel();
    }

    public boolean isShowStateIdle() {
        return followGuideShowState == 0;
    }

    public boolean isCountingDown() {
        return hiddenCountDown > 0;
    }

    /**
     * Starts the countdown and records the current time under the per-channel key, which
     * tryShowFollowGuide reads to allow one showing per day.
     */
    private void markFollowGuideShown() {
        startCountDown();
        String prefKey = getShownPrefKey();
        CommonPref.getInstance().putLong(prefKey, System.currentTimeMillis());
    }

    /**
     * Checks run in order, and the first failure logs and returns: live template activity in
     * front, a valid top mic, idle state, expand guide allowed, not yet shown today for this
     * channel, and the attention guide core present with isGuideShowing true. Only then does the
     * query or the show start.
     */
    public final void tryShowFollowGuide() {
        if (!FollowGuideExpandHelper.isLiveTemplateActivityForeground()) {
            MLog.warn(getTag(), "cur activity is not live template activity");
            return;
        } else if (!isTopMicValid()) {
            MLog.warn(getTag(), "maybe bug, top mic uid not valid. or not living");
            return;
        } else if (!isShowStateIdle()) {
            MLog.warn(getTag(), "follow guide is in process, FollowGuideShowState=" + followGuideShowState);
            return;
        } else if (!LoginFollowGuideManager.getInstance().shouldShowExpandGuide()) {
            MLog.warn(getTag(), "not isAbleToShowFollowGuide");
            return;
        }

        String prefKey = getShownPrefKey();
        if (DateUtils.isToday(CommonPref.getInstance().getLong(prefKey))) {
            MLog.warn(getTag(), prefKey + " FollowGuide has shown today");
            return;
        }

        IAttentionGuideCore gudeCore = CoreFactory.getCore(IAttentionGuideCore.class);
        boolean isAbleToShowFollowGuide = gudeCore != null && gudeCore.isGuideShowing();
        if (!isAbleToShowFollowGuide) {
            MLog.info(TAG, "showFollowGuide reach times limits");
            return;
        }

        queryTopMicSubscription();
    }

    public void stopShowFollowGuide() {
        MLog.info(TAG, "stopShowFollowGuide");
        // The state is marked finished first, so a late query result cannot show the guide again,
        // because it needs state 1.
        followGuideShowState = 3;
        resetCountDown();
        hideFollowGuide();
    }

    public final void updateShownState() {
        MLog.log(getTag(), "updateFollowGuideShownState: %s", followGuideShowState);
        // Acts only when no count remains, so calls made while counting do not rewrite the state
        // or the timestamp.
        if (hiddenCountDown == 0) {
            followGuideShowState = 2;
            markFollowGuideShown();
        }
    }

    public static String getShownPrefKey() {
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        // Falls back to the joining top sid when there is no channel info or its sid is 0. For
        // example, sid 123 gives is_live_follow_guide_shown123.
        long topSid = currentChannelInfo != null ? currentChannelInfo.topSid : 0;
        if (topSid == 0) {
            topSid = ChannelApi.Factory.get().getJoiningTopSid();
        }
        return "is_live_follow_guide_shown" + topSid;
    }

    private void resetCountDown() {
        RxUtils.dispose(countDownDisposable);
        countDownDisposable = null;
        hiddenCountDown = 0;

        // The subclass hook runs after the timer is gone and the count is 0.
        onCountDownReset();
    }

    private void startCountDown() {
        // The count is refreshed even when a timer is already live, so a second call extends the
        // time left without starting a second timer or sending a second exposure report.
        hiddenCountDown = getAutoHideSeconds();
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            MLog.info(TAG, "hide timer not deploy");
            return;
        }

        KeyBehaviorGuideStatistic.reportFollowGuideBarButtonExposureEvent(getType());
        // Ticks every second on the main thread. With 5 seconds, the count goes from 5 to 0 over
        // five ticks, and the sixth tick, about six seconds in, finishes the flow, resets and
        // hides.
        countDownDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        MLog.debugWithObject(getTag(), "FollowGuideShowTimer: mFollowGuideShowState=%s, mHiddenCountDown=%s", new Object[]{followGuideShowState, hiddenCountDown});
                        if (hiddenCountDown > 0) {
                            hiddenCountDown--;
                        } else {
                            followGuideShowState = 3;
                            resetCountDown();
                            hideFollowGuide();
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "FollowGuideShowTimer: count down timer error"));
    }

    public final void hideFollowGuide() {
        RxBus.getDefault().post(new ShowFollowGuideEventArgs(getType(), false));
    }

    public final void showFollowGuide() {
        RxBus.getDefault().post(new ShowFollowGuideEventArgs(getType(), true));
    }

    private void queryTopMicSubscription() {
        // Logged-out users see the guide straight away. For logged-in users, the state becomes 1
        // and the top-mic uid is passed to the subscribe core, which leaves the show decision to
        // onQueryBookAnchorBatchResult.
        if (LoginUtil.isLogined()) {
            followGuideShowState = 1;
            long mTopMicUid = ChannelApi.Factory.get().getCurrentTopMicId();
            ArrayList<Long> anchorIds = new ArrayList<>();
            anchorIds.add(mTopMicUid);
            ISubscribeCore subscribeCore = CoreFactory.getCore(ISubscribeCore.class);
            if (subscribeCore != null) {
                subscribeCore.cancelSubscribeUids(LoginUtil.getCurrentUid(), anchorIds);
            }
        } else {
            showFollowGuide();
        }
    }

    public void dismissIfCounting() {
        // Posts a hide only, leaving the state and the timer unchanged.
        if (isCountingDown()) {
            hideFollowGuide();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is built once and reused; bindEvent itself ignores repeat binds.
        if (eventBinder == null) {
            eventBinder = new AbsFollowGuideHandler$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
