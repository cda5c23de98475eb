/*
 * Audience video view that adds a full-size child container and hands every playback, audio,
 * picture-in-picture, z-order and animation call to a delegate made by LiveKitFactory around that
 * container. The constructors build the container and delegate before any other call can arrive.
 * The view itself only logs attach, detach, alpha and visibility changes and blocks focus.
 * Picture-in-picture and extra-info calls skip a null delegate, and isShowPip then reports false.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.base.common.LiveKitFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimationHandler;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.api.videoid.AbsVideoId;

/**
 * 观众端视频 View
 */

public class AudienceVideoView extends FrameLayout implements IAudienceVideoView {

    public static final String TAG = "AudienceVideoView";

    /**
     * Full-size child created in setupContainer; the delegate is built around it, so the video is
     * shown inside this child rather than drawn on this view directly.
     */
    public ViewGroup videoContainer;
    /**
     * Set by every constructor through setupContainer; being public, it can be replaced, and then
     * all forwarded calls go to the replacement.
     */
    public IAudienceVideoView videoDelegate;

    public AudienceVideoView(Context context) {
        super(context);
        setupContainer(context);
    }

    public AudienceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupContainer(context);
    }

    public AudienceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupContainer(context);
    }

    /**
     * Runs from each constructor: the container is added first, then passed to the factory, so the
     * delegate receives a child that is already part of this view.
     */
    private void setupContainer(Context context) {
        videoContainer = new AudienceVideoViewFrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(videoContainer, layoutParams);
        videoDelegate = LiveKitFactory.createAudienceVideoView(videoContainer);
        // The logged index is the container's position among this view's children; it is 0 unless
        // children were added earlier.
        MLog.info(TAG, "video container index: " +indexOfChild(videoContainer));

        // Together with FOCUS_BLOCK_DESCENDANTS, neither this view nor anything inside the
        // container can take focus.
        setFocusable(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // hashCode is logged so that attach and detach lines from different instances can be told
        // apart.
        MLog.infoTagged(TAG, "onAttachToWindow, videoContainer: %s, this: %s", videoContainer, this.hashCode());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.infoTagged(TAG, "onDetachedFromWindow, videoContainer: %s, this: %s", videoContainer, this.hashCode());
    }

    @Override
    public void start(AbsVideoId videoId) {
        videoDelegate.start(videoId);
    }

    @Override
    public void stopVideo(boolean clearSurface) {
        videoDelegate.stopVideo(clearSurface);
    }

    @Override
    public void stop() {
        videoDelegate.stop();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        videoDelegate.release();
    }

    /**
     * 设置音频是否可用
     *
     * @param enable false: 不可用; true:可用
     */
    @Override
    public void setAudioEnable(boolean enable) {
        videoDelegate.setAudioEnable(enable);
    }

    /**
     * 设置视频是否可用
     *
     * @param enable false: 不可用; true:可用
     */

    @Override
    public void setVideoEnable(boolean enable) {
        videoDelegate.setVideoEnable(enable);
    }

    /**
     * 是否显示小窗
     *
     * @param rect    小窗大小
     * @param showPip 显示小窗
     */
    @Override
    public void showPip(RectF rect, boolean showPip) {
        // When the delegate is null the request is dropped silently.
        if (videoDelegate != null) {
            videoDelegate.showPip(rect, showPip);
        }
    }

    /**
     * 设置视频模型
     *
     * @param scalaMode 视频模型
     */
    @Override
    public void setScaleMode(VideoScaleMode scalaMode) {
        videoDelegate.setScaleMode(scalaMode);
    }

    /**
     * 是否显示小窗
     */

    @Override
    public Boolean isShowPip() {
        // A null delegate reports picture-in-picture as off instead of throwing.
        if (videoDelegate != null) {
            return videoDelegate.isShowPip();
        }
        return false;
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        videoDelegate.setZOrderMediaOverlay(isMediaOverlay);
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        videoDelegate.setZOrderOnTop(onTop);
    }

    /**
     * 视频流的循环动画
     *
     * @param scaleXFrom 起始x
     * @param scaleXTo   结束x
     * @param duration   每次动画的单程耗时
     * @param repeatTime 循环次数
     */
    @Override
    public void startVideoAnimation(float scaleXFrom, float scaleXTo, long duration, long repeatTime) {
        videoDelegate.startVideoAnimation(scaleXFrom, scaleXTo, duration, repeatTime);
    }

    /**
     * Reset scale and translate of video view to default value.
     */
    @Override
    public void resetVideoAnimation() {
        videoDelegate.resetVideoAnimation();
    }

    @Override
    public AnimationHandler getAnimationHandler() {
        return videoDelegate.getAnimationHandler();
    }

    @Override
    public void initVideoView(Context context) {
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        videoDelegate.init();
    }

    /**
     * 绑定播放器id，播放媒体流
     *
     * @param playerId 播放器id
     */
    @Override
    public void bindPlayerId(String playerId) {
        videoDelegate.bindPlayerId(playerId);
    }

    /**
     * 返回实际的视频View实现
     */
    @Override
    public IAudienceVideoView getAudienceVideoViewV2() {
        // Returns the delegate itself, giving callers direct access to the implementation behind
        // this wrapper.
        return videoDelegate;
    }

    /**
     * 开启媒体扩展信息回调
     */
    @Override
    public void enableMediaExtraInfoCallBack(boolean enable) {
        // Like showPip, this skips the call when no delegate is set.
        if (videoDelegate != null) {
            videoDelegate.enableMediaExtraInfoCallBack(enable);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // The alpha is applied first, then logged.
        super.setAlpha(alpha);
        MLog.info(TAG, "setAlpha called with: alpha = [" + alpha + "]");
    }

    @Override
    public void setVisibility(int visibility) {
        // The value logged is the raw View constant, such as VISIBLE, INVISIBLE or GONE.
        super.setVisibility(visibility);
        MLog.info(TAG, "setVisibility called with: visibility = [" + visibility + "]");
    }
}
