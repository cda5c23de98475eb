package com.yy.mobile.baseapi.smallplayer;

/**
 * startPlayWithSize picks the mode from the video's height-to-width ratio.
 */
public enum ScaleMode {
    /**
     * 宽高按比例缩放，宽 or 高必须有一个与控件对齐
     */
    ASPECT_FIT,
    /**
     * 适配全屏，裁剪视频内容
     */
    CLIP_TO_BOUNDS
}
