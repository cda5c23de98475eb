package com.yy.mobile.ui.meidabasicvideoview;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType;

/**
 * Mutable placement of a video picture: position, size, bottom margin and client type. No setter
 * checks ranges, so negative or zero values are stored as given.
 */
public class MediaVideoViewSite {

    /**
     * 竖直排列
     *
     * @Deprecated use {@link ClientType} instead.
     */
    @Deprecated
    public static final int STYLE_VERTICAL = 0x00;
    /**
     * 水平排列
     *
     * @Deprecated use {@link ClientType} instead.
     */
    @Deprecated
    public static final int STYLE_HORIZONTAL = 0x01;
    /**
     * 无状态，隐藏播放画面
     */
    public static final int STYLE_NONE = -1;

    /**
     * 播放画面样式
     *
     * @Deprecated use {@link ClientType} instead.
     */
    @Deprecated
    public int mStyle;

    /*画面X坐标*/
    public int mViewX;
    /*画面Y坐标*/
    public int mViewY;
    /*视频宽度*/
    public int mVideoWidth;
    /*视频高度*/
    public int mVideoHeight;
    /*底部距离*/
    public int mMarginsbottom;

    /**
     * 客户端类型
     */
    public ClientType clientTye = ClientType.UNKNOWN;

    /**
     * Returns mMarginsbottom unchanged; getter and setter spell it "MarginBottom".
     */
    public int getMarginBottom() {
        return mMarginsbottom;
    }

    /**
     * @Deprecated use {@link ClientType} instead.
     */
    @Deprecated
    public int getStyle() {
        // Only STYLE_VERTICAL, STYLE_HORIZONTAL and STYLE_NONE are defined, but any int set here
        // is returned.
        return mStyle;
    }

    public int getViewX() {
        return mViewX;
    }

    public int getViewY() {
        return mViewY;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setViewX(int mX) {
        this.mViewX = mX;
    }

    public void setViewY(int mY) {
        this.mViewY = mY;
    }

    /**
     * All ints start at 0, so mStyle begins as STYLE_VERTICAL, not STYLE_NONE, and clientTye
     * starts as UNKNOWN.
     */
    public MediaVideoViewSite() {
    }

    @Override
    public String toString() {
        // Includes the deprecated mStyle next to clientTye, so both appear in logs.
        return "MediaVideoViewSite{" +
                "mStyle=" + mStyle +
                ", mViewX=" + mViewX +
                ", mViewY=" + mViewY +
                ", mVideoWidth=" + mVideoWidth +
                ", mVideoHeight=" + mVideoHeight +
                ", mMarginsbottom=" + mMarginsbottom +
                ", clientTye=" + clientTye +
                '}';
    }

    /**
     * Sets margin bottom.
     *
     * @param mMarginsbottom the margin bottom
     */
    public void setMarginBottom(int mMarginsbottom) {
        this.mMarginsbottom = mMarginsbottom;
    }

    /**
     * Sets style.
     * @param mStyle the style
     *
     * @Deprecated use {@link ClientType} instead.
     */
    @Deprecated
    public void setStyle(int mStyle) {
        this.mStyle = mStyle;
    }

    /**
     * Sets video height.
     *
     * @param mVideoHeight the video height
     */
    public void setVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    /**
     * Sets video width.
     *
     * @param mVideoWidth the video width
     */
    public void setVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }
}
