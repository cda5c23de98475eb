package com.yy.mobile.sdkwrapper.valrelin.media;

/**
 * Where one video of a multi-video view is drawn: its rectangle and its seat index.
 */
public class VideoPosition {
    public int x;
    public int y;
    public int width;
    public int height;
    public int index;
}
