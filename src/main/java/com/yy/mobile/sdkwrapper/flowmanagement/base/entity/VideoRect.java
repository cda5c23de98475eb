/*
 * Position and size of a video inside its container, plus an index and a scale mode that defaults
 * to aspect-fit. The no-argument constructor leaves the index and all coordinates at 0.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * 视频在容器中的位置
 */
public class VideoRect {
    public int index;
    public int left, top, width, height;

    public VideoScaleMode videoScaleMode = VideoScaleMode.ASPECT_FIT;

    public VideoRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public VideoRect() {
    }

    @Override
    public String toString() {
        return "VideoRect{" +

                ", index=" + index +

                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", videoScaleMode=" + videoScaleMode +
                '}';
    }
}
