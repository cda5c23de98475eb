package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean;

/**
 * A danmaku that enters at the right edge and runs to the left until it has left the view.
 */
public class R2LDanmaku extends BaseDanmaku {

    @Override
    public void layout(float startX, float y, long now) {
        this.startX = startX;
        this.x = startX;
        this.y = y;
        this.startTime = now;
    }

    @Override
    public void updatePosition(long now, float scrollSpeed) {
        x = startX - scrollSpeed * (now - startTime) / 16f;
    }

    @Override
    public boolean isFinished() {
        return startTime != 0 && getRight() < 0;
    }
}
