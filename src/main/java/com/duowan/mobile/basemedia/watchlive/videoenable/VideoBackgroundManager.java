/*
 * Unsubscribes video a fixed delay after the app goes to the background and resubscribes when it
 * returns, reporting each change through a Callback. init registers with the fore/background
 * handler and release unregisters it. Between those calls, onPause and onResume decide whether a
 * background event may start the timer. State lives in three fields: the pending timer, whether
 * video was unsubscribed, and whether the screen is paused.
 */
package com.duowan.mobile.basemedia.watchlive.videoenable;

import com.duowan.mobile.basemedia.api.forebackground.ForeBackStatusListener;
import com.duowan.mobile.basemedia.api.forebackground.IForeBackGroundHandler;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * <p> 根据前后台状态处理退到后台取消订阅Video </p>
 */
public class VideoBackgroundManager implements ForeBackStatusListener {

    public final static String TAG = "VideoBackgroundManager";
    // 退到后台后延迟取消订阅的秒数
    public final static long UNSUBSCRIBE_DELAY_SECONDS = 10;

    /**
     * At most one timer is pending, because each start disposes the previous one first.
     */
    public Disposable delayTask;
    public boolean hasUnSubscribedVideo = false;
    /**
     * Starts true, so a background event before any onResume still schedules the unsubscription.
     */
    public boolean isPaused = true;
    public Callback callback;


    public VideoBackgroundManager(Callback callback) {
        this.callback = callback;
    }

    /**
     * hasUnSubscribe seeds the flag; passing true makes the next foreground or resume send a
     * resubscribe.
     */
    public void init(boolean hasUnSubscribe) {
        MLog.info(TAG, "init called " + hasUnSubscribe);
        hasUnSubscribedVideo = hasUnSubscribe;
        CoreFactory.getCore(IForeBackGroundHandler.class).addStatusListener(VideoBackgroundManager.this);
    }

    public void release() {
        MLog.info(TAG, "release called");
        CoreFactory.getCore(IForeBackGroundHandler.class).removeStatusListener(VideoBackgroundManager.this);
        // Disposing the timer here stops a late unsubscribe callback after release; the flag is
        // then reset for reuse.
        cancelDelayTask();
        hasUnSubscribedVideo = false;
    }

    /**
     * 延迟取消订阅后台视频
     */
    private void startDelayUnSubscribeVideoTask() {
        cancelDelayTask();
        MLog.info(TAG, "startDelayUnSubscribeVideoTask called");

        // Emits once after 10 seconds and runs the unsubscription on the main thread. Errors go to
        // RxUtils.errorConsumer with this tag.
        delayTask = Observable.timer(UNSUBSCRIBE_DELAY_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((it) -> VideoBackgroundManager.this.innerUnSubscribeVideo(),
                        RxUtils.errorConsumer(TAG, "startDelayUnSubscribeVideoTask failed")
                );
    }

    @Override
    public void onBackground() {
        // A background event while not paused starts nothing. Example: background at 0 s while
        // paused, with no foreground by 10 s, sends callback false and sets the flag.
        if (isPaused) {
            MLog.info(TAG, "notifyFore2Background called");
            startDelayUnSubscribeVideoTask();
        } else {
            MLog.error(TAG, "ignore background un subscribe video, fragment is not on pause");
        }
    }

    @Override
    public void onForeground() {
        onAppBackToForeground();
    }

    public void onPause() {
        MLog.info(TAG, "onPause called");
        isPaused = true;
    }

    /**
     * Clears the pause flag first, then acts as a return to foreground, so resuming alone also
     * resubscribes.
     */
    public void onResume() {
        MLog.info(TAG, "onResume called, inner call onAppBackToForeground");
        isPaused = false;
        onAppBackToForeground();
    }


    private void cancelDelayTask() {
        MLog.info(TAG, "cancelDelayTask called");
        RxUtils.dispose(delayTask);
    }

    /**
     * Always cancels a pending timer. It sends true only if video was really unsubscribed, then
     * clears the flag, so repeated calls notify once. Example: background at 0 s and foreground at
     * 4 s dispose the timer, and nothing is sent.
     */
    public void onAppBackToForeground() {
        MLog.infoTagged(TAG, "onAppBackToForeground called, mHasUnSubscribeVideo: %b", hasUnSubscribedVideo);
        cancelDelayTask();
        // resume when back to foreground
        if (hasUnSubscribedVideo) {
            if (callback != null) {
                callback.onSubscribeStateChanged(true);
            }
            hasUnSubscribedVideo = false;
        }
    }


    /**
     * The flag is set even when no callback exists, so a later foreground still clears it.
     */
    private void innerUnSubscribeVideo() {
        MLog.info(TAG, "==========innerUnSubscribeVideo called");
        if (callback != null) {
            callback.onSubscribeStateChanged(false);
        }
        hasUnSubscribedVideo = true;
    }

    public static boolean isInBackGround() {
        String resumedActivity = YYActivityManager.INSTANCE.getVisibleActivityName();
        // Only the two listed activity names count as foreground; a null name or any other name
        // counts as background.
        boolean isActivityBackGround = !"com.unity3d.player.XRMainActivity".equals(resumedActivity) && !"com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity".equals(resumedActivity);
        MLog.info(TAG, "visibleActivityName:" + resumedActivity + " ,isInBackGround=" + isActivityBackGround);
        return isActivityBackGround;
    }

    public interface Callback {
        void onSubscribeStateChanged(boolean subscribe);
    }

}
