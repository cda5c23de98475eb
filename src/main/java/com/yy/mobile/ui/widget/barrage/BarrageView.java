/*
 * Draws scrolling text bullets across a view, timed by a main-thread Handler. Once the view is
 * attached, refreshTask invalidates it every 1000/fps ms. Each onDraw then runs updateBullets,
 * which moves due bullets from the time-ordered pendingBullets set into activeBullets, shifts
 * active ones left by their speed, gives a lane to any without a y, and returns bullets that have
 * passed the left edge to the pending set. onLayout must run first, because it sets the lane sizes
 * that pickLane reads and sets laidOut.
 */
package com.yy.mobile.ui.widget.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class BarrageView extends View {

    public static final String TAG = "BarrageView";
    /**
     * 弹幕，顶部
     */
    public static final int GRAVITY_TOP = 0x0001;
    /**
     * 弹幕，垂直居中
     */
    public static final int GRAVITY_CENTER = 0x0002;
    /**
     * 弹幕，底部
     */
    public static final int GRAVITY_BOTTOM = 0x0008;
    public static final int MSG_CODE_4097 = 0x1001;
    public static final int MSG_CODE_4098 = 0x1002;
    public static final int MSG_CODE_4099 = 0x1003;
    public static final int MSG_CODE_4100 = 0x1004;
    /**
     * 默认帧率
     */
    public static final int DEFAULT_FPS = 30;
    public static final int MSG_CODE_4256 = 0x1060;
    public Handler handler;
    public Paint paint;
    public float textSize;
    /**
     * A bit mask of the GRAVITY_ constants; pickLane chooses among the bands whose bits are set.
     */
    public int barrageGravity = 0x0001;
    public boolean paused = false;
    /**
     * Must be positive: getRefreshInterval divides 1000 by it, so 30 gives a 33 ms frame.
     */
    public int fps = 30;
    public BullectComparator comparator = new BullectComparator();
    /**
     * Ordered by IBullet.compareTo, so a bullet equal to one already pending (for Bullet, the same
     * timestamp and text) is not added again.
     */
    public TreeSet<IBullet> pendingBullets = new TreeSet<IBullet>(comparator);
    public List<IBullet> activeBullets = new ArrayList<IBullet>();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean laidOut = false;
    public float lineSpacing = 15;
    public boolean drawEnabled = true;
    /**
     * When set, updateBullets stops promoting pending bullets, while active ones keep moving.
     */
    public boolean frozen = false;
    /**
     * Lane geometry, recomputed by onLayout whenever the bounds change; thirdSize is the number of
     * lanes in each band.
     */
    public int lineCount = 0;
    public int thirdOffset = 0;
    public int twoThirdsOffset = 0;
    public int thirdSize = 0;
    public int lineHeight = 0;
    /**
     * Scratch space for pickLane: one candidate per selected band, so at most three.
     */
    public int[] lanePositions = new int[3];
    /**
     * Lane returned by the previous pickLane call, used to avoid giving two consecutive bullets
     * the same lane.
     */
    public int lastLane = 0;
    public boolean attached = false;
    public boolean running = false;
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The first tick sets running, which onDraw waits for, and then reposts itself. The
            // loop ends only when onDetachedFromWindow clears the handler's queue.
            BarrageView.this.running = true;
            BarrageView.this.invalidate();
            BarrageView.this.handler.postDelayed(this, BarrageView.this.getRefreshInterval());
        }
    };
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    };

    public BarrageView(Context context) {
        super(context);
        initPaint();
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public boolean isDrawEnabled() {
        return drawEnabled;
    }

    public void enableDraw() {
        drawEnabled = true;
    }

    public void disableDraw() {
        drawEnabled = false;
    }

    public void resume() {
        paused = false;
    }

    private long getRefreshInterval() {
        return 1000 / fps;
    }

    /**
     * Also clears frozen, so pending bullets are promoted again once drawing is re-enabled.
     */
    public void stopDrawing() {
        drawEnabled = false;
        frozen = false;
    }

    public int getBarrageGravity() {
        return barrageGravity;
    }

    public int getFPS() {
        return fps;
    }

    public void freeze() {
        frozen = true;
    }

    /**
     * Each set gravity bit adds one random lane from its third of lineCount, and one of these
     * candidates is taken at random. For example, with thirdSize 4 and only GRAVITY_CENTER set
     * (thirdOffset 4), the candidate is 5 to 8. If it equals lastLane, two new candidates are
     * drawn 0 to 4 lanes lower and higher than it, bounded by min (the first lane of the first
     * selected band) and max (thirdSize times the number of selected bands).
     */
    private int pickLane() {
        int count = 0;
        int min = -1;
        int max = 0;
        if ((barrageGravity & 0x0001) == 1) {
            lanePositions[(count++)] = 1 + (int) (Math.random() * thirdSize);
            max += thirdSize;
            min = 1;
        }
        if ((barrageGravity & 0x0002) == 2) {
            lanePositions[(count++)] = (
                    thirdOffset
                            + 1
                            + (int) (Math.random() * thirdSize));

            max += thirdSize;
            min = min >= 0 ? min : thirdOffset + 1;
        }
        if ((barrageGravity & 0x0008) == 8) {
            lanePositions[(count++)] = (
                    twoThirdsOffset
                            + 1
                            + (int) (Math.random() * thirdSize));

            max += thirdSize;
            min = min >= 0 ? min : twoThirdsOffset + 1;
        }

        int ii = (int) (Math.random() * count);
        int pos = lanePositions[ii];
        if (lastLane == pos) {
            lanePositions[0] = Math.max(lastLane - (int) (Math.random() * 5.0D), min);
            lanePositions[1] = Math.min(lastLane + (int) (Math.random() * 5.0D), max);
            pos = lanePositions[(int) (Math.random() * 2.0D)];
        }
        lastLane = pos;
        return pos;
    }

    private long getCurrentTime() {
        return 0L;
    }

    private void initPaint() {
        textSize = 20;
        paint = new Paint();

        if (getResources() == null) {
            paint.setColor(Color.WHITE);
        } else {
            int color = getResources().getColor(R.color.color_white);
            paint.setColor(color);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The attached flag keeps repeated attach calls from creating a second handler and a
        // second refresh loop.
        if (!attached) {
            handler = new Handler(Looper.getMainLooper());
            attached = true;
            handler.postDelayed(refreshTask, getRefreshInterval());
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (attached) {
            // Removing every callback stops refreshTask; a new handler is created on the next
            // attach.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            running = false;
            attached = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until refreshTask has run once after attach.
        if (!running) {
            return;
        }
        // With drawEnabled cleared, bullets are painted where they are and never advance. Positions
        // change only in the branch below.
        if (!drawEnabled) {
            drawBullets(canvas);
            super.onDraw(canvas);
            return;
        }

        // Before the first layout the lane sizes are unset, so bullets neither move nor get drawn.
        if (laidOut) {
            long cTime = getCurrentTime();
            updateBullets(cTime);

            // The canvas is cleared and positions advance even while paused. Pausing only skips
            // painting, so bullets keep travelling while hidden.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (paused) {
                return;
            }
            drawBullets(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // Example: viewHeight 600 and lineHeight 40 give lineCount 14, thirdSize and
            // thirdOffset 4, and twoThirdsOffset 8. The bands then hold lanes 1-4, 5-8 and 9-12.
            viewWidth = (right - left);
            viewHeight = (bottom - top);

            paint.setTextSize(textSize);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Line height is the font's top-to-bottom extent at the view's textSize plus
            // lineSpacing, not each bullet's own size.
            lineHeight = (int) (fontMetrics.bottom - fontMetrics.top + lineSpacing);

            lineCount = (viewHeight / lineHeight - 1);
            thirdOffset = (lineCount / 3);
            thirdSize = lineCount / 3;
            twoThirdsOffset = (thirdOffset * 2);
        }
        if (!laidOut) {
            laidOut = true;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setBarrageGravity(int barrageGravity) {
        this.barrageGravity = barrageGravity;
    }

    public void setFPS(int fps) {
        this.fps = fps;
    }

    /**
     * Adds straight to activeBullets, skipping the pending set and its timestamp check. x starts
     * one bullet width beyond the right edge, and y is left unchanged, so a new Bullet (y -1) gets
     * a lane on the next update.
     */
    public void activateBullet(IBullet bullet) {
        if (bullet != null) {
            bullet.setX(bullet.getWidth() + viewWidth);
            activeBullets.add(bullet);
        }
    }

    private void drawBullets(Canvas canvas) {

        Iterator<IBullet> iter = activeBullets.iterator();
        while (iter.hasNext()) {
            IBullet bullet = iter.next();
            // Bullets without text are skipped here but stay active and keep moving.
            if (bullet.getText() == null) {
                continue;
            }
            paint.setColor(bullet.getColor4());
            paint.setTextSize(bullet.getTextSize());

            canvas.drawText(bullet.getText(), bullet.getX(), bullet.getY(), paint);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    private void updateBullets(long curTime) {
        long sysTime = SystemClock.uptimeMillis();
        // Promotes each pending bullet whose timestamp is at or before curTime and no more than
        // 1000 ms older.
        Iterator<IBullet> iter = pendingBullets.iterator();
        if (!frozen) {
            while (iter.hasNext()) {
                IBullet dd = iter.next();

                long birthTime = dd.timestamp();
                if (birthTime <= curTime && curTime - birthTime <= 1000L) {
                    dd.setX(dd.getWidth() + viewWidth);
                    activeBullets.add(dd);
                    iter.remove();
                }

            }

        }

        iter = activeBullets.iterator();
        while (iter.hasNext()) {
            IBullet d = iter.next();

            // A bullet counts as gone once its whole width has passed the left edge. Its y is
            // reset to -1 and it goes back to pendingBullets, where it can be promoted again and
            // get a new lane.
            if (d.getX() < -d.getWidth()) {
                iter.remove();
                d.setY(-1);
                pendingBullets.add(d);
            } else {
                // Position is truncated to whole pixels, e.g. x 300 and speed 5.0 gives 295.
                d.setX((int) (d.getX() - d.getSpeed()));

                if (d.getY() < 0) {
                    int lane = pickLane();
                    // Lane to pixels: with lineHeight 40 and lineSpacing 15, lane 5 sits at y 215.
                    d.setY((int) (lane * lineHeight + lineSpacing));
                }
            }
        }
    }

    /**
     * Wraps the text in BarrageData with the timestamp as a decimal string, which the Bullet
     * constructor parses back, and shows it at once through activateBullet.
     */
    public void addText(String msg, long timestamp) {
        if (msg == null) {
            return;
        }
        BarrageInfo.BarrageData data = new BarrageInfo.BarrageData();
        data.g = String.valueOf(timestamp);
        data.e = msg;
        Bullet bullet = new Bullet(data);
        activateBullet(bullet);
    }

    public void addBullets(List<IBullet> bullets) {
        if (bullets != null) {
            pendingBullets.addAll(bullets);
        } else {
            MLog.warn(TAG, "BarrageView fail to append 'bullets', collection may null or empty.");
        }
    }

    public void addBullet(IBullet bullet) {
        if (bullet != null) {
            pendingBullets.add(bullet);
        }
    }

    public interface IDrawableText {

        void setY(int paramInt);

        int getColor4();

        void setX(int paramInt);

        int getX();

        int getY();

        float getTextSize();

        float getSpeed();

        int getWidth();
    }

    public interface IBullet extends Comparable<IBullet>, BarrageView.IDrawableText {

        String getText();

        long getDuration();

        long timestamp();

    }


    /**
     * Delegates to the bullets' own compareTo, which sets both the order and the duplicate
     * handling of pendingBullets.
     */
    private class BullectComparator implements Comparator<BarrageView.IBullet> {
        private BullectComparator() {
        }

        @Override
        public int compare(BarrageView.IBullet o1, BarrageView.IBullet o2) {
            return o1.compareTo(o2);
        }
    }

    public static class Bullet
            implements BarrageView.IBullet {


        public static final int CHAR_WIDTH = 50;
        public static final int SIZE_SMALL = 12;
        public static final int SIZE_LARGE = 18;
        public static final int COLOR_DEFAULT = 0xffff4444;

        public static final int[] COLORS = {
                0xffffffff,
                0xffffbb33,
                0xff9933cc,
                0xff669900
        };

        /**
         * Shared by every Bullet: pickColor reads and advances it, so the color one bullet gets
         * depends on the bullets created before it.
         */
        public static int colorIndex = 0;
        public static Paint measurePaint = new Paint();
        public String text = null;
        public long timestampMs = 0L;
        public long duration = 0;
        public int x = 0;
        /**
         * -1 marks a bullet with no lane yet; updateBullets assigns one on its next pass.
         */
        public int y = -1;
        public float speed = 2.0F;
        public int width = 0;
        public int color = 0;
        public float textSize = 0.0F;

        /**
         * Fields g and d are parsed as the timestamp and duration. An unparsable timestamp is
         * logged and becomes Long.MAX_VALUE; an unparsable duration becomes 0.
         */
        public Bullet(BarrageInfo.BarrageData barrageData) {
            try {
                timestampMs = Long.valueOf(barrageData.g);
            } catch (Exception e1) {
                MLog.errorWithThrowable(TAG, e1);
                timestampMs = Long.MAX_VALUE;
            }

            try {
                duration = Long.valueOf(barrageData.d);
            } catch (Exception e1) {
                duration = 0L;
            }

            text = barrageData.e;

            color = pickColor();
            textSize = getDefaultTextSize();

            if (text != null) {
                measurePaint.setTextSize(textSize);
                width = ((int) measurePaint.measureText(text));
            }
            // Longer text moves faster. With integer division by CHAR_WIDTH, a 120 px wide text
            // gets speed 3 + 2 = 5, while empty or null text keeps the default 2.
            if (width > 0) {
                speed = (3 + width / CHAR_WIDTH);
            }
        }

        /**
         * About 60% of the time, colorIndex is reset to 0, 1 or 2 and the first palette entry is
         * returned. Otherwise the entry at colorIndex modulo four is returned and the index
         * advances.
         */
        private int pickColor() {
            double rand = Math.random();
            if (rand < 0.6000000238418579D) {
                colorIndex = ((int) (rand * COLORS.length));
                return COLORS[0];
            }
            return COLORS[colorIndex++ % COLORS.length];
        }

        @Override
        public void setY(int y) {
            this.y = y;
        }

        @Override
        public void setX(int x) {
            this.x = x;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public float getTextSize() {
            return textSize;
        }

        private float getDefaultTextSize() {
            return 20.0F;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public long timestamp() {
            return timestampMs;
        }

        @Override
        public float getSpeed() {
            return speed;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getColor4() {
            return color;
        }

        /**
         * Orders by timestamp ascending, then by text in reverse. On a timestamp tie, null text
         * sorts after any other text.
         */
        @Override
        public int compareTo(BarrageView.IBullet another) {
            long delta = timestamp() - another.timestamp();
            if (delta > 0L) {
                return 1;
            }
            if (delta < 0L) {
                return -1;
            }
            String mine = getText();
            String other = another.getText();
            if (mine == null || other == null) {
                return mine == other ? 0 : (mine == null ? 1 : -1);
            }
            return other.compareTo(mine);
        }
    }
}
