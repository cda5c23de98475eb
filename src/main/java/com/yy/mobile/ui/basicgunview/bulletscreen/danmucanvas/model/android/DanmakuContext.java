package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.android;

/**
 * Settings of one canvas danmaku view: how many lines items run on, the space between lines and
 * how fast items scroll.
 */
public class DanmakuContext {
    public int maxLines = 3;
    /** Space between two lines, in px. */
    public float lineSpace;
    /** Pixels an item moves in one 60-fps frame (16 ms). */
    public float scrollSpeed = 4f;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public DanmakuContext setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        return this;
    }

    public DanmakuContext setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
        return this;
    }
}
