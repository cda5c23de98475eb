/*
 * Multi-person co-streaming video view for the audience that owns an AudienceMultiVideoViewImpl
 * and forwards every call to it. Callers first set up the seat layout with one of the
 * initVideoView overloads. They then start or stop streams by uid or seat index and may later
 * change the layout or background. release and stop end the session.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.multi.IAudienceMultiVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.multi.UpdateVideoSeatCallback;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.multi.AudienceMultiVideoViewImpl;

import java.util.List;

/**
 * 观众端多人连麦的视频View
 */

public class AudienceMultiVideoView extends FrameLayout implements IAudienceMultiVideoView {

    /**
     * Created in every constructor; public, so it can be replaced, and no forwarding method checks
     * it for null.
     */
    public IAudienceMultiVideoView delegate;

    public AudienceMultiVideoView(Context context) {
        super(context);
        setupDelegate(context);
    }

    public AudienceMultiVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDelegate(context);
    }

    public AudienceMultiVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDelegate(context);
    }

    private void setupDelegate(Context context) {
        // Unlike the single-video view, the implementation is given this view itself rather than a
        // separate child container.
        delegate = new AudienceMultiVideoViewImpl(this);
    }
    /**
     * 初始化连麦个数
     *
     * @param context    上下文
     * @param videoRects 各连麦视频的位置
     */
    @Override
    public void initVideoView(Context context, VideoRect[] videoRects) {
        // Each entry in videoRects describes one seat, so the length of the array sets how many
        // co-streaming seats are laid out.
        delegate.initVideoView(context, videoRects);
    }


    /**
     * 初始化连麦个数，背景图片
     *
     * @param context    上下文
     * @param videoRects 各连麦视频的位置
     * @param bgRect     背景图坐标位置
     * @param bitmap     背景图片
     */
    @Override
    public void initVideoView(Context context, VideoRect[] videoRects, VideoRect bgRect, Bitmap bitmap) {
        delegate.initVideoView(context, videoRects, bgRect, bitmap);
    }

    /**
     * 开启指定用户的连麦视频
     *
     * @param uid      用户id
     * @param position 位置
     */
    @Override
    public void updateVideoIndex(long uid, int position) {
        // position indexes the seats defined by the videoRects passed at init.
        delegate.updateVideoIndex(uid, position);
    }

    /**
     * 批量开启连麦
     *
     * @param positions 用户id与位置的列表
     */
    @Override
    public void updateVideoPositions(List<Pair<Long, Integer>> positions) {
        // Each pair holds a uid (first) and a seat position (second), applying in one call what
        // repeated updateVideoIndex calls would do.
        delegate.updateVideoPositions(positions);
    }

    /**
     * 停止指定位置的连麦
     *
     * @param videoIndex 位置
     */
    @Override
    public void stopVideoByVideoIndex(int videoIndex) {
        // Stops by seat index; stopVideoByUid below stops the same stream by user.
        delegate.stopVideoByVideoIndex(videoIndex);
    }

    /**
     * 停止指定ID的连麦
     *
     * @param uid 用户id
     */
    @Override
    public void stopVideoByUid(long uid) {
        delegate.stopVideoByUid(uid);
    }

    /**
     * 设置视频座位更新回调
     *
     * @param updateVideoSeatCallback 回调
     */
    @Override
    public void setUpdateVideoSeatCallback(UpdateVideoSeatCallback updateVideoSeatCallback) {
        delegate.setUpdateVideoSeatCallback(updateVideoSeatCallback);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        delegate.setZOrderMediaOverlay(isMediaOverlay);
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        delegate.setZOrderOnTop(onTop);
    }

    /**
     * 更新多人视频布局
     *
     * @param videoRects 各连麦视频的位置
     * @param bgRect     背景图坐标位置
     * @param bgBitmap   背景图片
     */
    @Override
    public void updateMultiVideoLayout(VideoRect[] videoRects, VideoRect bgRect, Bitmap bgBitmap) {
        // Takes the same kinds of arguments as the four-argument initVideoView, for rearranging an
        // existing layout.
        delegate.updateMultiVideoLayout(videoRects, bgRect, bgBitmap);
    }

    /**
     * 销毁重置视频窗口
     *
     * @param clearSurface 是否清除画面
     */
    @Override
    public void release(boolean clearSurface) {
        // clearSurface chooses whether the displayed frame is also cleared.
        delegate.release(clearSurface);
    }

    /**
     * 停止推拉流
     */
    @Override
    public void stop() {
        delegate.stop();
    }

    /**
     * 获取视频截图
     */
    @Override
    public Bitmap getVideoScreenshot() {
        // The bitmap comes straight from the delegate; this wrapper does not copy or cache it.
        return delegate.getVideoScreenshot();
    }

    /**
     * 更新背景图
     *
     * @param bgBitmap 背景图片
     */
    @Override
    public void updateBackground(Bitmap bgBitmap) {
        delegate.updateBackground(bgBitmap);
    }

    @Override
    public void setVideoEnable(boolean enable) {
        // Forwarded like the rest; it is not checked against the init or release state here.
        delegate.setVideoEnable(enable);
    }
}
