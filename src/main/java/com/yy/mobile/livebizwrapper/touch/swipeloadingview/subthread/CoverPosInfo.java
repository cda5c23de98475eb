/*
 * Holds a vertical cover position, compared against the view height, and its direction (1 upward).
 * doFrame steps positionY on a fresh instance, and toString feeds the log lines.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview.subthread;

public class CoverPosInfo {
    public float positionY;
    public int direction;

    public CoverPosInfo(float positionY, int direction) {
        this.positionY = positionY;
        this.direction = direction;
    }

    @Override
    public String toString() {
        return "CoverPosInfo{" +
                "positionY=" + positionY +
                ", direction=" + direction +
                '}';
    }
}
