package com.yy.y2aplayerandroid.player;

/**
 * What a Y2A GL view calls on its GL thread: surface created, surface resized, draw a frame, and
 * the GL resources being released.
 */
public interface IY2AGLViewRenderer {

    void onInnerSurfaceCreated();

    void onInnerSurfaceChanged(int width, int height);

    void onInnerDrawFrame();

    default void onInnerCleanup() {
    }
}
