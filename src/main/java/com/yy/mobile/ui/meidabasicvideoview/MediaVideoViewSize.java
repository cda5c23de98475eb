package com.yy.mobile.ui.meidabasicvideoview;

/**
 * The size a video view is laid out at: the screen width it spans and the video's height.
 */
public class MediaVideoViewSize {
    public int screenWidth;
    public int videoHeight;

    @Override
    public String toString() {
        return "MediaVideoViewSize{screenWidth=" + screenWidth + ", videoHeight=" + videoHeight + "}";
    }
}
