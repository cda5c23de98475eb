package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;

import java.util.List;

/**
 * Contract for a view that renders several video streams at once, each placed by a VideoRect in
 * the layout.
 */
public interface IAudienceMultiVideoView {

    /**
     * 第一次渲染视频
     * @param context 上下文
     * @param videoRectArray 布局参数列表
     */
    void initVideoView(Context context, VideoRect[] videoRectArray);

    /**
     * 初始化视频视图并渲染布局
     */
    void initVideoView(Context context, VideoRect[] videoRectArray,
                       VideoRect conversationRect, Bitmap selfBitmap);

    /**
     * set videoView visibility
     * @param enable true means preview, false means don't preview
     */
    void setVideoEnable(boolean enable);

    /**
     * set surfaceView order in windows,Z order relative to hosting window,
     * if the ZOrder is above window, it will be visible,
     * if the ZOrder is below window, it will be invisible.
     * @param onTop true ZOrder on top, false ZOrder under
     */
    void setZOrderOnTop(boolean onTop);

    /**
     * set surfaceView order in windows,Z order relative to hosting window,
     * it's the same as above viewOrder, but is more under
     *
     * @param isMediaOverlay true Z order is media Overlay
     * @see #setZOrderOnTop(boolean)
     */
    void setZOrderMediaOverlay(boolean isMediaOverlay);

    /**
     * 停止渲染视频
     */
    void stop();

    /**
     * Stops one stream, chosen by the long value passed here.
     */
    void stopVideoByUid(long anchorSeat);
    /**
     * Stops one stream, chosen by its video index.
     */
    void stopVideoByVideoIndex(int videoIndex);

    /**
     * Moves the stream of this uid to another video index.
     */
    void updateVideoIndex(long uid, int videoIndexTo);

    /**
     * 更新各个视频位置布局
     */
    void updateMultiVideoLayout(VideoRect[] videoRectArray,
                                VideoRect conversationRect, Bitmap selfBitmap);

    void updateBackground(Bitmap backgroundBitmap);

    /**
     * Each pair holds a uid and a mic position.
     */
    void updateVideoPositions(List<Pair<Long, Integer>> uidMicPosList);

    /**
     * 释放资源
     */
    void release(boolean releaseAll);

    /**
     * Captures the current frame of the view as a Bitmap.
     */
    Bitmap getVideoScreenshot();

    void setUpdateVideoSeatCallback(UpdateVideoSeatCallback updateVideoSeatCallback);
}
