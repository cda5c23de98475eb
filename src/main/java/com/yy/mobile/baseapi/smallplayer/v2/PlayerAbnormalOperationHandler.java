/*
 * Tracks the last few resources that began playing and whether the screen is in the background, so
 * a playback start or a resume from background can be answered with a pause. handleBeginPlay
 * records the id and returns the background flag to its caller. handleOnPause sets that flag and,
 * for a started resource, runs a retry loop on a Handler. handleOnResume clears the flag. The
 * owner must assign playedResIds and activity before any handle call, since the class never
 * creates them.
 */
package com.yy.mobile.baseapi.smallplayer.v2;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

/**
 * 处理非正常状态下的播放、暂停操作
 */

public class PlayerAbnormalOperationHandler {

    public static final String TAG = "PlayerAbnormalOperationHandler";

    public Handler pauseHandler;
    public int retryCount;

    public static final int MAX_RETRY_TIMES = 3;
    public static final int MAX_RECORDED_RESOURCES = 3;//最大保存的已播放过视频数量
    public boolean inBackground; //是否在后台的标志
    public Activity activity;
    //记录已经执行过播放的资源id
    public ArrayList<Long> playedResIds;

    /**
     * marks the player as in background; if the resource has begun playing, launch a delay pause call
     * @return true means has delegate pause
     */
    public boolean handleOnPause(long resId) {
        boolean hasBeginPlay = playedResIds.contains(resId);
        boolean delegatePause = false;
        inBackground = true;
        MLog.info(TAG, "handleOnPause mIsInBackground:%b, mHasBeginPlay:%b, resId:%d",
                inBackground, hasBeginPlay, resId);
        if (hasBeginPlay) {
            delayPausePlayer();
            delegatePause = true;
        }
        return delegatePause;
    }


    public void handleOnResume(long resId) {
        MLog.info(TAG, "handleOnResume mIsInBackground:%b, resId:%d", inBackground, resId);
        inBackground = false;
    }


    /**
     * start to play video
     * @return is need delegate pause
     */
    public boolean handleBeginPlay(long resId) {
        MLog.info(TAG, "handleBeginPlay mIsInBackground:%b, resId:%d", inBackground, resId);
        //List中只保留最后的几个资源记录
        if (playedResIds.size() >= MAX_RECORDED_RESOURCES) {
            playedResIds.remove(0);
        }
        if (!playedResIds.contains(resId)) {
            playedResIds.add(resId);
        }
        return inBackground;
    }

    private void delayPausePlayer() {
        if (pauseHandler == null) {
            // The Handler is bound to the looper of the thread that first pauses. That thread must
            // have a looper, and later posts run there.
            pauseHandler = new Handler(Looper.myLooper());
        }
        pauseHandler.post(new Runnable() {
            @Override
            public void run() {
                MLog.info(TAG, "delayPausePlayer try to call mPlayer.pausePlay(), try times:%d", retryCount + 1);
                // Dropping pending copies of this runnable keeps at most one queued, even if
                // handleOnPause is called again mid-loop.
                pauseHandler.removeCallbacks(this);
                if (!isActivityValid(activity)) {
                    MLog.info(TAG, "delayPausePlayer return because activity invalid");
                    return;
                }
                // The runnable runs three times in all, 100 ms apart. Starting from 0, retryCount
                // goes 0→1, then 1→2, and at 2 it resets to 0. An invalid activity stops the loop
                // early without resetting the count.
                if (retryCount < MAX_RETRY_TIMES - 1) {
                    retryCount++;
                    pauseHandler.postDelayed(this, 100);
                } else {
                    retryCount = 0;
                }
            }
        });
    }

    /**
     * activity有效判断
     */
    private boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return false;
        }
        return true;
    }
}
