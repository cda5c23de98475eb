package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils.DanmakuTimer;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils.SystemClock;

/**
 * The drawing loop of a canvas danmaku view, on the view's own drawing thread. Once started it
 * runs one frame every 1000 / fps ms: the items move and finished ones are dropped, the callback
 * is told (onUpdate is where new items are sent), and the view is redrawn.
 */
public class DrawHandler extends Handler {

    /** What the view's owner is told by the drawing loop. */
    public interface Callback {
        /** prepare has run; drawing can start. */
        void onPrepared();

        /** The last item has left the screen. */
        void onDrawingFinished();

        /** Called once per frame, after the items moved. */
        void onUpdate();

        void updateTimer(DanmakuTimer timer);
    }

    /** The view the loop draws: it moves its items and is redrawn once per frame. */
    public interface Drawable {
        /** Moves the items to time now and drops finished ones; returns how many are left. */
        int updateDanmakus(long now);

        void postInvalidate();

        Callback getCallback();

        int getDrawFps();

        /** Called on the drawing thread once prepare has run. */
        void onPrepareDone();
    }

    public static final int PREPARE = 1;
    public static final int UPDATE = 2;

    private final Drawable view;
    private final DanmakuTimer timer = new DanmakuTimer();
    private volatile boolean started;
    private volatile boolean paused;
    private int lastCount;

    public DrawHandler(Looper looper, Drawable view) {
        super(looper);
        this.view = view;
    }

    public void prepare() {
        sendEmptyMessage(PREPARE);
    }

    public void start() {
        started = true;
        paused = false;
        removeMessages(UPDATE);
        sendEmptyMessage(UPDATE);
    }

    public void pause() {
        paused = true;
        removeMessages(UPDATE);
    }

    public void resume() {
        paused = false;
        if (started) {
            removeMessages(UPDATE);
            sendEmptyMessage(UPDATE);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void quit() {
        started = false;
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PREPARE:
                view.onPrepareDone();
                break;
            case UPDATE:
                if (!started || paused) {
                    return;
                }
                long now = SystemClock.uptimeMillis();
                timer.update(now);
                int count = view.updateDanmakus(now);
                Callback callback = view.getCallback();
                if (callback != null) {
                    callback.updateTimer(timer);
                    callback.onUpdate();
                    if (lastCount > 0 && count == 0) {
                        callback.onDrawingFinished();
                    }
                }
                lastCount = count;
                view.postInvalidate();
                if (started && !paused) {
                    sendEmptyMessageDelayed(UPDATE, 1000 / Math.max(1, view.getDrawFps()));
                }
                break;
            default:
                break;
        }
    }
}
