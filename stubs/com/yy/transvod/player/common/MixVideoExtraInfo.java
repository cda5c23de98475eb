// Stand-in for the transvod VOD player SDK's SEI mix-layout entry: one user's tile on the canvas.
package com.yy.transvod.player.common;

public class MixVideoExtraInfo {
    public String uid;
    public int canvasW;
    public int canvasH;
    public int layoutX;
    public int layoutY;
    public int layoutW;
    public int layoutH;
    public int width;
    public int height;
    public int zOrder;
    public double alpha;
    public int content;
}
