package com.yy.mobile.sdkwrapper.flowmanagement.base.audience;

import android.content.Context;
import android.graphics.RectF;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.AnimationHandler;

import tv.athena.live.api.videoid.AbsVideoId;

/**
 * 作用：观众端 VideoView 基础接口
 */
public interface IAudienceVideoView {

    /**
     * 初始化资源
     */
    void init();

    /**
     * 释放资源
     */
    void release();

    /**
     * 初始化 video view
     */
    void initVideoView(Context context);

    /**
     * Unlike the other flags in this interface, this returns a boxed Boolean, so callers that
     * unbox it must allow for null.
     */
    Boolean isShowPip();

    void showPip(RectF rectF, boolean inMultiTemplate);

    /**
     * 停止所有动作：playing, render, download
     */
    void stop();

    /**
     * 停止Render和Video Decoder，保持音频播放, 实跟{@link IAudienceVideoView#stop}使用一样
     *
     * @param needClearFrame 是否clear最后一帧画面
     */
    void stopVideo(boolean needClearFrame);

    /**
     * 设置 视频分辨率：fit, crop, center, stretch
     *
     * @param mode 4种形式的显示模式
     */
    void setScaleMode(VideoScaleMode mode);

    /**
     * 开始播放
     *
     * @param videoId 视频信息
     */
    void start(AbsVideoId videoId);

    /**
     * 绑定 playerId 标记
     */
    void bindPlayerId(String playerId);

    /**
     * 设置是否渲染视频
     */
    void setVideoEnable(boolean enable);

    /**
     * 设置是否播放音频
     */
    void setAudioEnable(boolean enable);

    /**
     * 设置 视频图像 Z轴
     *
     * @param isMediaOverlay setZOrderMediaOverlay
     */
    void setZOrderMediaOverlay(boolean isMediaOverlay);

    /**
     * 设置 视频图像 Z轴
     *
     * @param onTop setZOrderOnTop
     */
    void setZOrderOnTop(boolean onTop);

    /**
     * video view 开始移动动画
     */
    void startVideoAnimation(float toX, float toY, long start, long duration);

    void resetVideoAnimation();

    AnimationHandler getAnimationHandler();

    /**
     * 获取VideoView
     */
    IAudienceVideoView getAudienceVideoViewV2();

    /**
     * 开启媒体信息回调的接口 如sei回调，videoInfo回调
     * @param enable true表示开启，false表示关闭
     */
    void enableMediaExtraInfoCallBack(boolean enable);
}
