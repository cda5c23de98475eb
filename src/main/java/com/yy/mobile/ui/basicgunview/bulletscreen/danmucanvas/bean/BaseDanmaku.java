package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean;

import android.graphics.Bitmap;

/**
 * One item on a canvas danmaku view: the drawn bitmap of a danmu and where it is. The view places
 * it on its line (layout) and moves it each frame (updatePosition) until it is finished.
 */
public abstract class BaseDanmaku {
    public long gunId;
    public long senderUid;
    public String content;
    public String pureText;
    public Bitmap bitmap;
    public int priority;
    public int poolPos;
    /** Width in px; may differ from the bitmap's. */
    public int width;

    public int line;
    /** Where the item is now, in px of the view. */
    public float x;
    public float y;
    /** The x it started from and when (SystemClock.uptimeMillis); 0 until laid out. */
    public float startX;
    public long startTime;

    public void setLine(int line) {
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    /** Puts the item at its start: x and y in px, at time now. */
    public abstract void layout(float startX, float y, long now);

    /** Moves the item to where it is at time now for the given speed (px per 16 ms). */
    public abstract void updatePosition(long now, float scrollSpeed);

    /** Whether the item has left the view. */
    public abstract boolean isFinished();

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + getHeight();
    }
}
