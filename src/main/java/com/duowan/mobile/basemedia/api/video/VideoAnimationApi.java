/*
 * Singleton front for video animation that forwards start, reset, width and handler requests to
 * one registered VideoAnimationCallback, and decides whether video animation is supported.
 * setCallback must run before the forwarding methods act; until then each call only logs an error,
 * and getAnimationHandler returns null. Support comes from the config center when it holds a
 * value, otherwise from the OS version.
 */
package com.duowan.mobile.basemedia.api.video;

import android.os.Build;

import com.example.configcenter.Publess;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimationHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.config.EggVideoAnimConfig;
import com.yy.mobile.util.log.MLog;

import javax.annotation.Nullable;

public class VideoAnimationApi {
    public static final String TAG = "VideoAnimationApi";

    /**
     * Read by every forwarding method; each setCallback call replaces it.
     */
    public VideoAnimationCallback callback;

    private static class Holder {
        public static final VideoAnimationApi INSTANCE = new VideoAnimationApi();

        public static VideoAnimationApi getInstance() {
            return INSTANCE;
        }
    }

    public static VideoAnimationApi getInstance() {
        return Holder.getInstance();
    }

    private VideoAnimationApi() {

    }

    /*
     * 开启视频动画效果
     */
    public void startAnimation(float originX, float targetWidth,
                               long animDuration, long startOffset) {
        if (callback != null) {
            MLog.info(TAG, "startAnimation called");
            callback.startAnimation(originX, targetWidth, animDuration, startOffset);
        } else {
            MLog.error(TAG, "startAnimation failed, callback is null");
        }
    }

    /**
     * Logs only on failure, unlike startAnimation and resetAnimation.
     */
    public void setTransWidthDenominator(float transWidth) {
        if (callback != null) {
            callback.setTransWidthDenominator(transWidth);
        } else {
            MLog.error(TAG, "setTransWidthDenominator failed, callback is null");
        }
    }

    /*
    * 重置视频动画
    * */
    public void resetAnimation() {
        if (callback != null) {
            MLog.info(TAG, "resetAnimation called");
            callback.reset();
        } else {
            MLog.error(TAG, "resetAnimation failed, callback is null");
        }
    }

    @Nullable
    public AnimationHandler getAnimationHandler() {
        if (callback != null) {
            AnimationHandler animationHandler = callback.getAnimationHandler();
            MLog.info(TAG, "getAnimationHandler called:" + animationHandler);
            return animationHandler;
        } else {
            MLog.error(TAG, "getAnimationHandler failed, callback is null");
            return null;
        }
    }

    /*
     * 是否支持视频动画
     * */
    public boolean isSupportVideoAnim() {
        EggVideoAnimConfig config = Publess.of(EggVideoAnimConfig.class).getData();
        // Boxed Boolean so that null can mean the config holds no value.
        Boolean isSupport = config.isSupportEggVideoAnim;
        // Logged as isFromNet; set to false only when the OS fallback below decides.
        boolean fromConfigCenter = true;

        // 如果未获取到配置时，以OS版本为标准判定是否支持
        if (isSupport == null) {
            // Fallback example: a device on API 24 (Android N) or newer counts as supported, one
            // on API 23 does not.
            isSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            fromConfigCenter = false;
        }

        MLog.info(TAG, "isSupportVideoAnim called, isSupport: %b, isFromNet: %b", isSupport, fromConfigCenter);
        return isSupport;
    }

    public void setCallback(VideoAnimationCallback callback) {
        MLog.info(TAG, "setCallback called with: callback = " + callback);
        this.callback = callback;
    }
}
