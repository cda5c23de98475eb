/*
 * Mutable holder for where a sticker or subtitle sits: the video parent's offset and size, the
 * sticker's top-left offset and size, and a scale factor, with a debug string for logs.
 */
package com.yy.mobile.liveapi.stickertext.position;

/**
 * 贴字，字幕位置适配
 */
public class StickerPosition {
    /**
     * 视频父容器偏移 x
     */
    public int parentX;
    /**
     * 视频父容器偏移 y
     */
    public int parentY;

    /**
     * 左上角偏移 x
     */
    public int x;
    /**
     * 左上角偏移 y
     */
    public int y;

    /**
     * 贴字宽
     */
    public int width;
    /**
     * 贴字高
     */
    public int height;


    public int parentWidth;

    public int parentHeight;

    public float scale;

    @Override
    public String toString() {
        return "StickerPosition{" +
                "parentX=" + parentX +
                ", parentY=" + parentY +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", scale=" + scale +
                '}';
    }
}
