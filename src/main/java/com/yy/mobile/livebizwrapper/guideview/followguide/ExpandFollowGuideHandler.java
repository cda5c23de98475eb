/*
 * Schedules the expand-type follow guide to appear a number of seconds after the viewer joins a
 * channel. Joining calls queryTopMicSubscription, which gives up in four cases: video is playing,
 * the viewer is outside a channel, the manager rejects the expand guide, or the attention guide
 * core is missing or shows no guide. Otherwise it reads the delay from config and starts a
 * one-shot main-thread timer that calls tryShowFollowGuide. A countdown reset cancels the timer.
 * The event binder is created lazily and is bound and unbound from onEventBind and onEventUnBind.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide;

import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.config.model.ExpandDelayTimeConfigData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ExpandFollowGuideHandler extends AbsFollowGuideHandler{

    public static final String TAG = "ExpandFollowGuideHandler";
    public Disposable showDelayDisposable;
    /**
     * Delay in seconds before the guide is tried, 8 until parseShowDelayTime overwrites it.
     */
    public int showDelayTime = 8;
    public EventBinder eventBinder;

    /**
     * The config center value is taken first. It is replaced by the attention bar trigger time
     * when that bar config exists with a positive status and a positive trigger time. For example,
     * config 8 with bar trigger 15 and status 1 gives 15, while trigger 0 keeps 8.
     */
    private void parseShowDelayTime() {
        ExpandDelayTimeConfigData data = Publess.of(ExpandDelayTimeConfigData.class).getData();
        showDelayTime = data.getTimes();
        AttentionGuideBarConfig attentionGuideBarConfig = CoreFactory.getCore(IAttentionGuideCore.class).getBarConfig();
        if (!BlankUtil.isNull(attentionGuideBarConfig) && attentionGuideBarConfig.getStatus() > 0 && attentionGuideBarConfig.getTriggerTime() > 0) {
            showDelayTime = attentionGuideBarConfig.getTriggerTime();
        }
        MLog.infoTagged(TAG, "parseShowDelayTime: mShowDelayTime=%s attentionGuideBarConfig=%s",showDelayTime,attentionGuideBarConfig);
    }

    private void cancelDelayShowTimer() {
        RxUtils.safeDispose(showDelayDisposable);
        showDelayDisposable = null;
    }

    private void startDelayShowTimer() {
        MLog.debug(TAG, "startDelayShowTimer: ");
        // A zero or negative delay starts no timer. A live timer is not restarted, so repeated
        // scene queries do not stack timers.
        if (showDelayTime <= 0) {
            return;
        }
        if (showDelayDisposable != null && !showDelayDisposable.isDisposed()) {
            return;
        }
        showDelayDisposable = Observable.timer(showDelayTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        MLog.info(TAG, "startDelayShowTimer: showFollowGuide:");
                        tryShowFollowGuide();
                        // Clearing the reference after firing lets a later query start a fresh
                        // timer.
                        cancelDelayShowTimer();
                    }
                }, RxUtils.errorConsumer(TAG, "startDelayShowTimer: error"));

    }
    @Override
    public void onChannelJoined() {

        queryTopMicSubscription();
    }

    @Override
    public void onCountDownReset() {
        MLog.info(TAG, "onResetComponentCountDownTimer:");
        cancelDelayShowTimer();
    }


    @Override
    public int getType() {
        return LoginFollowGuideManager.SHOW_TYPE_EXPAND;
    }

    public void queryTopMicSubscription() {
        MLog.info(TAG, "sceneInitDone:");
        if (FollowGuideExpandHelper.hasVideoOrNotInChannel()) {
            return;
        }
        if (!LoginFollowGuideManager.getInstance().shouldShowExpandGuide()) {
            return;
        }
        IAttentionGuideCore attentionGuideCore = CoreFactory.getCore(IAttentionGuideCore.class);
        if (attentionGuideCore == null || !attentionGuideCore.isGuideShowing()) {
            return;
        }
        parseShowDelayTime();
        startDelayShowTimer();
    }

    public void hasVideoStreamNotify(HasVideoStreamEvent e) {
        MLog.info(TAG, "hasVideoStreamNotify ,so init FirstInChannelTime!");

    }

    @Override
    public String getTag() {
        return TAG;
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ExpandFollowGuideHandler$$EventBinder();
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
