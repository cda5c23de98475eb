package com.yy.mobile.ui.basicgunview.danmuopengl;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The light player's danmaku view: items sent to a line enter at the right edge and move left at
 * the set speed until they have left the screen. Drawn on the view's own canvas, with the same
 * line rules as DanmakuGLSurfaceView: a line takes a new item once its last item has moved past
 * its own width, items for a busy line or a closed view are dropped, and while the view is open
 * and started the line status is reported to the listener right away and then every 500 ms.
 */
public class DanmakuGLTextureView extends View {
    private static final String TAG = "DanmakuGLTextureView";
    private static final long CHECK_LINES_INTERVAL = 500;

    private static class Item {
        final GunNewPower power;
        final int line;
        final long startTime;

        Item(GunNewPower power, int line, long startTime) {
            this.power = power;
            this.line = line;
            this.startTime = startTime;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Item> items = new ArrayList<>();
    /** Line index to the last item sent on that line. */
    private final HashMap<Integer, Item> lineItems = new HashMap<>();
    private IDanmuOpenStatus openStatusListener;
    private int lines = 3;
    private float lineSpacePx;
    /** Pixels per second. */
    private float speedPx;
    private int screenWidth;
    private boolean danmuOn;
    private boolean running;

    private final Runnable checkLinesTask = new Runnable() {
        @Override
        public void run() {
            if (openStatusListener != null) {
                openStatusListener.onOpenStatus(getLineStatus());
            }
            mainHandler.postDelayed(this, CHECK_LINES_INTERVAL);
        }
    };

    public DanmakuGLTextureView(Context context) {
        super(context);
    }

    public DanmakuGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineSpace(int spaceDp) {
        lineSpacePx = ScreenUtil.getInstance().dpToPx(spaceDp);
    }

    /** Speed in dp per second. */
    public void setSpeed(float speedDp) {
        speedPx = ScreenUtil.getInstance().dpToPx(speedDp);
    }

    /** Kept for callers; as in DanmakuGLSurfaceView, the speed alone decides how long an item shows. */
    public void setDrawTime(int time) {
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public int getLines() {
        return lines;
    }

    /** Clears what is on screen, so every line starts free. */
    public synchronized void prepare() {
        items.clear();
        lineItems.clear();
    }

    public void start() {
        running = true;
        scheduleCheck();
        invalidate();
    }

    public void onPause() {
        running = false;
        mainHandler.removeCallbacks(checkLinesTask);
    }

    public void onResume() {
        start();
    }

    public void setOpenView() {
        danmuOn = true;
        scheduleCheck();
    }

    public synchronized void setCloseView() {
        danmuOn = false;
        mainHandler.removeCallbacks(checkLinesTask);
        items.clear();
        lineItems.clear();
        invalidate();
    }

    public boolean onDanmuSwitch() {
        return danmuOn;
    }

    public void queryDanmuOpenStatus(IDanmuOpenStatus status) {
        openStatusListener = status;
    }

    public void onDestory() {
        running = false;
        mainHandler.removeCallbacksAndMessages(null);
        openStatusListener = null;
        synchronized (this) {
            items.clear();
            lineItems.clear();
        }
    }

    /**
     * @param line line index, starting at 0
     */
    public synchronized void sendGunPower(GunNewPower item, int line) {
        if (item == null || item.bitmap == null || line < 0 || line >= lines) {
            return;
        }
        if (!danmuOn || !isLineAvailable(line, SystemClock.uptimeMillis())) {
            MLog.debug(TAG, "drop danmu on line " + line);
            return;
        }
        Item moving = new Item(item, line, SystemClock.uptimeMillis());
        items.add(moving);
        lineItems.put(line, moving);
        invalidate();
    }

    /** Line index to whether it can take a new item now. */
    public synchronized HashMap<Integer, Boolean> getLineStatus() {
        HashMap<Integer, Boolean> status = new HashMap<>();
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < lines; i++) {
            status.put(i, isLineAvailable(i, now));
        }
        return status;
    }

    private boolean isLineAvailable(int line, long now) {
        Item last = lineItems.get(line);
        return last == null || travelled(last, now) > last.power.bitmap.getWidth();
    }

    private float travelled(Item item, long now) {
        return speedPx * (now - item.startTime) / 1000f;
    }

    private void scheduleCheck() {
        mainHandler.removeCallbacks(checkLinesTask);
        if (running && danmuOn) {
            mainHandler.post(checkLinesTask);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        int width = screenWidth > 0 ? screenWidth : getWidth();
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            float x = width - travelled(item, now);
            if (x + item.power.bitmap.getWidth() < 0) {
                it.remove();
                continue;
            }
            float y = (item.power.bitmap.getHeight() + lineSpacePx) * item.line;
            canvas.drawBitmap(item.power.bitmap, x, y, null);
        }
        if (running && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
