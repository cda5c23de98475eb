package com.yy.live.module.ofplayer.player.aiprotocol;

/** A point of an AI frame, in pixels of the frame it belongs to. */
public class AIPoint {
    public int x;
    public int y;

    public AIPoint() {
    }

    public AIPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
