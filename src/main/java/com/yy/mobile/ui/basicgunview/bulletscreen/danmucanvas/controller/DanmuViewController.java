package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.controller;

import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.model.android.DanmakuContext;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;

import java.util.HashMap;

/**
 * Which lines of a canvas danmaku view may take a new item. A line is busy from the moment an item
 * is sent onto it until that item has moved in from its start by more than the start offset (or
 * has finished). On every frame (update) the free lines are reported to the status callback,
 * which sends the next items.
 */
public class DanmuViewController {

    private final DanmakuContext context;
    private boolean open;
    /** Negative: how far (px) an item must have moved in before its line takes the next one. */
    private int startOffset;
    private boolean[] lineIdle;
    private BaseDanmaku[] lineDanmaku;
    private IDanmuOpenStatus openStatus;

    public DanmuViewController(DanmakuContext context) {
        this.context = context;
        resetLines();
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void setOpen(boolean open) {
        this.open = open;
    }

    /** Every line is free again, as many lines as the context's maxLines. */
    public synchronized void resetLines() {
        int lines = Math.max(0, context.maxLines);
        lineIdle = new boolean[lines];
        lineDanmaku = new BaseDanmaku[lines];
        for (int i = 0; i < lines; i++) {
            lineIdle[i] = true;
        }
    }

    public synchronized boolean isLineIdle(int line) {
        return line >= 0 && line < lineIdle.length && lineIdle[line];
    }

    public synchronized void setLineIdle(int line, boolean idle) {
        if (line >= 0 && line < lineIdle.length) {
            lineIdle[line] = idle;
        }
    }

    /** The item last sent onto the line; its position decides when the line is free again. */
    public synchronized void setLineDanmaku(int line, BaseDanmaku danmaku) {
        if (line >= 0 && line < lineDanmaku.length) {
            lineDanmaku[line] = danmaku;
        }
    }

    /** The callback told of the free lines on each frame; null stops the reports. */
    public synchronized void queryOpenStatus(IDanmuOpenStatus status) {
        this.openStatus = status;
    }

    /**
     * Frees the lines whose last item has moved in far enough, then, while open, reports every line
     * (0 to maxLines - 1, true for free) to the status callback when at least one is free.
     */
    public void update() {
        IDanmuOpenStatus status;
        HashMap<Integer, Boolean> lines = new HashMap<>();
        boolean anyIdle = false;
        synchronized (this) {
            status = openStatus;
            if (!open || status == null) {
                return;
            }
            for (int i = 0; i < lineIdle.length; i++) {
                BaseDanmaku danmaku = lineDanmaku[i];
                // A line marked busy whose item never came (it had no bitmap) is free again too.
                if (!lineIdle[i] && (danmaku == null || (danmaku.startTime != 0
                        && (danmaku.isFinished() || danmaku.getRight() <= danmaku.startX + startOffset)))) {
                    lineIdle[i] = true;
                    lineDanmaku[i] = null;
                }
                lines.put(i, lineIdle[i]);
                anyIdle |= lineIdle[i];
            }
        }
        if (anyIdle) {
            status.onOpenStatus(lines);
        }
    }

    public synchronized void release() {
        open = false;
        openStatus = null;
        resetLines();
    }
}
