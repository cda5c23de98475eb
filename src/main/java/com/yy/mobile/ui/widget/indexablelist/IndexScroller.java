/*
 * Draws a translucent column of section labels along the right edge of a ListView, plus a large
 * preview bubble for the touched label, and turns touches on the column into ListView.setSelection
 * jumps. The host must call onSizeChanged before draw or touch handling, since that is the only
 * place bounds is set, and must call draw after its own content so the overlay sits on top.
 * Visibility is a four-state machine (state plus alpha) driven by messages with what 0 on the
 * handler. Labels and list positions come from the adapter only when it implements SectionIndexer.
 */
package com.yy.mobile.ui.widget.indexablelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * a simple fast scroller
 */


public class IndexScroller {

    public int state = STATE_HIDDEN;
    public float density;
    public float scaledDensity;
    /**
     * Opacity factor from 0 to 1 that scales the column background and label paint; the preview
     * bubble ignores it.
     */
    public float alpha;
    public int width;
    public int height;
    public float columnWidth;
    public float padding;
    public float previewPadding;
    public RectF bounds;
    /**
     * Index into sections of the label under the finger, or -1 when nothing is touched; draw shows
     * the bubble only when it is 0 or more.
     */
    public int selectedIndex = -1;
    /**
     * True from an accepted ACTION_DOWN until ACTION_UP, so moves that wander outside the column
     * still belong to the same drag.
     */
    public boolean touchActive = false;

    public ListView listView = null;
    public SectionIndexer sectionIndexer = null;
    public String[] sections = null;
    // 使用Handler做Alpha动画和状态切换
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick multiplies the remaining distance by 0.8. Fading in from 0 goes 0.2, 0.36,
            // 0.488 and passes 0.9 on the 11th tick, about 110 ms at 10 ms steps. Fading out from
            // 1 drops below 0.1 after the same 11 ticks.
            switch (state) {
                case STATE_SHOWING:
                    // 显示
                    alpha += (1f - alpha) * .2;
                    if (alpha > 0.9) {
                        alpha = 1;
                        setState(STATE_VISIBLE);
                    }

                    listView.invalidate();
                    // This runs even after the switch to STATE_VISIBLE, so one more tick arrives
                    // 10 ms later and takes the STATE_VISIBLE branch below, which starts the hide
                    // countdown.
                    scheduleAnimation(10);
                    break;
                case STATE_HIDING:
                    // 隐藏
                    alpha -= alpha * .2;
                    // 0.1作为最低阈值，而不是完全消失的0
                    if (alpha < 0.1) {
                        alpha = 0;
                        setState(STATE_HIDDEN);
                    }
                    listView.invalidate();
                    scheduleAnimation(10);
                    break;
                case STATE_VISIBLE:
                    // 当显示滚动栏时，按照TIMEOUT后开始自动隐藏
                    setState(STATE_HIDING);
                    break;
                default:
                    return true;
            }
            return true;
        }
    });

    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWING = 1;
    public static final int STATE_VISIBLE = 2;
    public static final int STATE_HIDING = 3;

    /**
     * Sizes are dp scaled by density; at density 2 the column is 40 px wide with 20 px outer
     * padding. Only the adapter present now is read here, and later adapters must come through
     * setAdapter.
     */
    public IndexScroller(Context context, ListView listView) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;
        setAdapter(listView.getAdapter());

        columnWidth = 20 * density;
        padding = 10 * density;
        previewPadding = 5 * density;
    }

    /**
     * 每次Listview visible时，都会draw一次，IndexScroller通过paint绘画出索引栏
     * 注意这个draw过程是在Listview的draw完之后才调用的，所以画的内容总是在卡片Item上层
     */
    public void draw(Canvas canvas) {
        if (state == STATE_HIDDEN) {
            return;
        }
        // 画半透明底色
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(0xff000000);
        // Background alpha peaks at 64 of 255, so even fully shown the column stays mostly
        // transparent.
        backgroundPaint.setAlpha((int) (64 * alpha));
        backgroundPaint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, 5 * density, 5 * density, backgroundPaint);

        if (sections == null || sections.length <= 0) {
            return;
        }
        // 画当前字母Bubble
        if (selectedIndex >= 0) {
            Paint previewPaint = new Paint();
            previewPaint.setColor(0xff000000);
            previewPaint.setAlpha(96);
            previewPaint.setAntiAlias(true);

            previewPaint.setShadowLayer(3, 0, 0, Color.argb(64, 0, 0, 0));
            Paint previewTextPaint = new Paint();
            previewTextPaint.setColor(0xFFFFFFFF);
            previewTextPaint.setAntiAlias(true);
            previewTextPaint.setTextSize(50 * scaledDensity);

            float width2 = previewTextPaint.measureText(sections[selectedIndex]);
            // The bubble is a square whose side is the text line height plus previewPadding on
            // each side, centred in the whole view rather than in the column.
            float previewSize = 2 * previewPadding + previewTextPaint.descent() - previewTextPaint.ascent();
            RectF previewRect = new RectF((this.width - previewSize) / 2
                    , (this.height - previewSize) / 2
                    , (this.width - previewSize) / 2 + previewSize
                    , (this.height - previewSize) / 2 + previewSize);

            canvas.drawRoundRect(previewRect, 5 * density, 5 * density, previewPaint);
            canvas.drawText(sections[selectedIndex], previewRect.left + (previewSize - width2) / 2 - 1
                    , previewRect.top + previewPadding - previewTextPaint.ascent() + 1, previewTextPaint);
        }
        // 画所有索引字母
        Paint indexPaint = new Paint();
        indexPaint.setColor(0xFFFFFFFF);
        indexPaint.setAlpha((int) (alpha * 255));
        indexPaint.setAntiAlias(true);

        indexPaint.setTextSize(12 * scaledDensity);


        // Each label gets an equal slice of the column height minus top and bottom padding; bounds
        // 500 px tall, padding 20 px and 26 sections give (500 - 40) / 26 ≈ 17.7 px per label.
        // paddingTop centres the text line in its slice, and subtracting the negative ascent moves
        // from the line top to the baseline.
        float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
        float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
        for (int i = 0; i < sections.length; i++) {
            float paddingLeft = (columnWidth - indexPaint.measureText(sections[i])) / 2;
            canvas.drawText(sections[i], bounds.left + paddingLeft
                    , bounds.top + padding + i * sectionHeight + paddingTop - indexPaint.ascent(), indexPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 没有消失的情况下才可以被交互
                if (state != STATE_HIDDEN && isTouchInside(ev.getX(), ev.getY())) {
                    // STATE_VISIBLE clears the pending tick, so the column stays fully opaque
                    // while the finger is down.
                    setState(STATE_VISIBLE);
                    touchActive = true;
                    selectedIndex = getSectionForY(ev.getY());

                    if (sectionIndexer != null) {
                        // Without an indexer only the bubble changes; the list does not move.
                        listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
                    }

                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 响应Touch Down事件而进入Move Touch状态
                if (touchActive) {
                    // 更新选中的字母State
                    if (isTouchInside(ev.getX(), ev.getY())) {
                        selectedIndex = getSectionForY(ev.getY());

                        if (sectionIndexer != null) {
                            listView.setSelection(sectionIndexer.getPositionForSection(selectedIndex));
                        }

                    }
                    // Every move during an active drag is consumed, even outside the column, so
                    // the list does not scroll under the finger; the selection keeps its last
                    // value.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 如果响应过Down事件而进入Touch状态,取消选中的字母并消失
                if (touchActive) {
                    touchActive = false;
                    selectedIndex = -1;
                }
                // A fully shown column starts its three-second hide countdown on any release. The
                // method then returns false so the list still receives the up event.
                if (state == STATE_VISIBLE) {
                    setState(STATE_HIDING);
                }
                break;
        }

        return false;
    }

    /**
     * From hidden this starts a fade-in; from hiding it re-enters STATE_HIDING, which resets alpha
     * to 1 and restarts the three-second delay. While showing or visible it does nothing.
     */
    public void show() {
        if (state == STATE_HIDDEN) {
            setState(STATE_SHOWING);
        } else if (state == STATE_HIDING) {
            setState(STATE_HIDING);
        }
    }

    public void hide() {
        if (state == STATE_VISIBLE) {
            setState(STATE_HIDING);
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        // With width 1080, padding 20 and columnWidth 40 the column spans x 1020 to 1060 and y
        // from padding to height minus padding.
        bounds = new RectF(this.width - padding - columnWidth, padding
                , this.width - padding, this.height - padding);
    }

    public void setAdapter(Adapter adapter) {
        // Adapters that do not implement SectionIndexer leave the previous indexer and sections in
        // place. getSections must return an actual String[] array, or the cast throws
        // ClassCastException.
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    /**
     * 通过Alpha State状态机来管理不同状态的渲染行为
     */
    private void setState(int newState) {
        if (newState < STATE_HIDDEN || newState > STATE_HIDING) {
            return;
        }
        state = newState;
        switch (state) {
            case STATE_HIDDEN:
                handler.removeMessages(0);
                break;
            case STATE_SHOWING:
                alpha = 0f;
                scheduleAnimation(0);
                break;
            case STATE_VISIBLE:
                handler.removeMessages(0);
                break;
            case STATE_HIDING:
                alpha = 1;
                scheduleAnimation(3000);
                break;
        }
    }

    public boolean isTouchInside(float x, float y) {
        // There is no right-edge test, so the padding strip right of the column also counts as
        // inside.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }


    /**
     * Uses the same slice height as draw. With bounds.top 20, padding 20, inner height 460 and 26
     * sections, y = 200 gives (200 - 40) / 17.7 ≈ 9.04, so index 9; y above the first slice clamps
     * to 0 and y in the bottom padding clamps to the last index.
     */
    private int getSectionForY(float y) {
        if (sections == null || sections.length == 0) {
            return 0;
        }

        if ((y < bounds.top + padding)) {
            return 0;
        }
        if (y >= bounds.top + bounds.height() - padding) {
            return sections.length - 1;
        }

        return (int) ((y - bounds.top - padding) / ((bounds.height() - 2 * padding) / sections.length));
    }


    /**
     * 指定延迟后进行展示或隐藏动画
     */
    private void scheduleAnimation(long delayMillis) {
        // Removing message 0 first keeps a single tick pending, so repeated calls replace the
        // timer instead of speeding up the animation.
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delayMillis);
    }
}
