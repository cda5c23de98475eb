package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller.DrawHandler;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller.ICanvasView;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.IDanmakus;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.android.Danmakus;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils.BitMapPool;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A view that draws danmakus on its canvas. prepare starts a drawing thread; once started, each
 * frame moves the items right to left at the context's scroll speed, drops those that have left
 * the view and redraws. Items are placed on their line when added: line n starts n line heights
 * from the top, a line height being the view's height divided by the context's maxLines.
 */
public abstract class CanvasView extends View implements ICanvasView, DrawHandler.Drawable {

    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private HandlerThread drawThread;
    private DrawHandler handler;
    private volatile DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private volatile int drawFps = 60;
    private boolean prepared;
    private boolean preparedNotified;

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Takes the settings and starts the drawing thread; the callback's onPrepared follows. */
    public void prepare(DanmakuContext config) {
        if (config != null) {
            this.config = config;
        }
        synchronized (this) {
            if (handler == null) {
                drawThread = new HandlerThread("DanmuCanvasDraw");
                drawThread.start();
                handler = new DrawHandler(drawThread.getLooper(), this);
            }
            prepared = false;
            preparedNotified = false;
            handler.prepare();
        }
    }

    /** Set before or after prepare: onPrepared reaches it either way. */
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
        notifyPrepared();
    }

    @Override
    public DrawHandler.Callback getCallback() {
        return callback;
    }

    @Override
    public void onPrepareDone() {
        synchronized (this) {
            prepared = true;
        }
        notifyPrepared();
    }

    /** Tells the callback of the prepare, once per prepare, as soon as both are there. */
    private void notifyPrepared() {
        DrawHandler.Callback target;
        synchronized (this) {
            if (!prepared || preparedNotified || callback == null) {
                return;
            }
            preparedNotified = true;
            target = callback;
        }
        target.onPrepared();
    }

    public synchronized boolean isPrepared() {
        return prepared;
    }

    public synchronized void start() {
        if (handler != null) {
            handler.start();
        }
    }

    public synchronized void pause() {
        if (handler != null) {
            handler.pause();
        }
    }

    public synchronized void resume() {
        if (handler != null) {
            handler.resume();
        }
    }

    public synchronized boolean isPaused() {
        return handler == null || handler.isPaused();
    }

    /** Stops the drawing thread and drops every item. */
    public void release() {
        synchronized (this) {
            if (handler != null) {
                handler.quit();
                handler = null;
            }
            if (drawThread != null) {
                drawThread.quit();
                drawThread = null;
            }
            prepared = false;
        }
        clearDanmakus(false);
    }

    public void setDrawFps(int fps) {
        if (fps > 0) {
            drawFps = fps;
        }
    }

    @Override
    public int getDrawFps() {
        return drawFps;
    }

    /** Places the item at the right edge of its line and shows it from the next frame on. */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        int lines = Math.max(1, config.maxLines);
        float lineHeight = getHeight() > 0 ? (float) getHeight() / lines : danmaku.getHeight() + config.lineSpace;
        float startX = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        danmaku.layout(startX, danmaku.getLine() * lineHeight, SystemClock.uptimeMillis());
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
    }

    /**
     * Drops every item. With recycleBitmaps their bitmaps go to the BitMapPool, whose clear
     * recycles them.
     */
    public void clearDanmakus(boolean recycleBitmaps) {
        synchronized (danmakus) {
            if (recycleBitmaps) {
                for (BaseDanmaku danmaku : danmakus) {
                    BitMapPool.getInstance().put(danmaku.bitmap);
                }
            }
            danmakus.clear();
        }
        postInvalidate();
    }

    @Override
    public int updateDanmakus(long now) {
        float speed = config.scrollSpeed;
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                BaseDanmaku danmaku = it.next();
                danmaku.updatePosition(now, speed);
                if (danmaku.isFinished()) {
                    it.remove();
                }
            }
            return danmakus.size();
        }
    }

    /** The items now (partly) inside the view. */
    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus visible = new Danmakus(4);
        int width = getWidth();
        synchronized (danmakus) {
            for (BaseDanmaku danmaku : danmakus) {
                if (danmaku.getRight() > 0 && (width <= 0 || danmaku.getLeft() < width)) {
                    visible.addItem(danmaku);
                }
            }
        }
        return visible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (danmakus) {
            for (BaseDanmaku danmaku : danmakus) {
                if (danmaku.bitmap != null && !danmaku.bitmap.isRecycled()) {
                    canvas.drawBitmap(danmaku.bitmap, danmaku.getLeft(), danmaku.getTop(), paint);
                }
            }
        }
    }
}
