package com.yy.y2aplayerandroid.player;

import android.view.View;

/**
 * A GL view (surface or texture based) that a Y2APlayer renders into: it runs events on its GL
 * thread and forwards its surface callbacks to the renderer.
 */
public interface IY2AGLView {

    View getGlView();

    void setPlayerUID(int uid);

    void setGlViewRenderer(IY2AGLViewRenderer renderer);

    void setGlZOrderOnTop(boolean onTop);

    void glQueueEvent(Runnable event);

    void glClearQueueEvents();

    void glPause();

    void glResume();
}
