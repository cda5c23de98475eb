package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils;

/**
 * The drawing time of a canvas danmaku view: the time of the current frame and how long has
 * passed since the previous one.
 */
public class DanmakuTimer {
    public long currMillisecond;
    public long lastInterval;

    /** Moves to curr and returns the time since the previous frame (0 on the first frame). */
    public long update(long curr) {
        lastInterval = currMillisecond == 0 ? 0 : curr - currMillisecond;
        currMillisecond = curr;
        return lastInterval;
    }
}
