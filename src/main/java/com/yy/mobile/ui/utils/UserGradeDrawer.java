/*
 * Converts a count into a grade and renders that grade as a horizontal strip of tier icons, each
 * tier worth four times the one below (1, 4, 16, 64, 256, 1024). The tier chain is static, built
 * by the first constructor call and shared by all instances. Each instance caches the last drawn
 * strip for one grade, in both an exact form and a top-tier-only form.
 */
package com.yy.mobile.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.yy.mobile.config.BasicConfig;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户等级绘制类
 */
public class UserGradeDrawer {
    public static final int MIN_HEIGHT = 18;

    /**
     * Points at the lowest tier. A node's parent is the next lower tier and its child the next
     * higher one; the RangeNode constructor links them.
     */
    public static RangeNode ROOT_NODE;

    public int itemWidth = 0;

    public UserGradeDrawer() {
        if (ROOT_NODE == null) {
            RangeNode leaf = new RangeNode(1, 3, null, R.drawable.icon_leaf);
            RangeNode diamond = new RangeNode(4, 15, leaf, R.drawable.mn_icon_diamond);
            RangeNode shield = new RangeNode(16, 63, diamond, R.drawable.icon_shield);
            RangeNode crown = new RangeNode(64, 255, shield, R.drawable.mn_icon_crown);
            RangeNode big_crown = new RangeNode(256, 1023, crown, R.drawable.icon_big_crown);
            // The top tier needs no variable, because its constructor links it as big_crown's
            // child.
            new RangeNode(1024, Integer.MAX_VALUE, big_crown, R.drawable.icon_lantern);
            ROOT_NODE = leaf;
        }
    }

    public int cachedCount = 0;

    public Bitmap cachedBitmap = null;

    public Bitmap cachedBitmapAlt = null;

    // 根据数值计算等级
    public static int calcGradeLevel(int count) {
        // Grade is floor((sqrt(1 + 16·count) + 1) / 2), which is at least 1 for count ≥ 0. For
        // example, count 0 gives 1 and count 3 gives (7 + 1) / 2 = 4.
        float delta = (float) Math.sqrt(1 + count * 16) + 1;
        return (int) (delta / 2);
    }

    /**
     * Exact mode decomposes the grade greedily. Grade 22 lands in the 16–63 tier: one icon
     * (22/16), remainder 6; then one 4–15 icon, remainder 2; then two 1–3 icons. Otherwise only
     * the highest tier's icons are kept.
     */
    private List<Bitmap> buildBitmapList(int count, boolean accurated) {
        int remainingCount = count;
        List<Bitmap> bitmaps = new ArrayList<>();
        while (remainingCount > 0) {
            RangeNode node = ROOT_NODE.findNode(remainingCount);
            int repeatCount = node.repeatCount(remainingCount);
            for (int i = 0; i < repeatCount; i++) {
                bitmaps.add(node.bitmap);
            }
            if (accurated) {
                remainingCount = node.remainderOf(remainingCount);
            } else {
                break;
            }
        }
        return bitmaps;
    }

    public Bitmap getGradeBitmap(int count, boolean accurated) {
        int deltaGrade = calcGradeLevel(count);
        Bitmap bitmap = accurated ? cachedBitmap : cachedBitmapAlt;
        if (cachedCount != deltaGrade || bitmap == null) {
            List<Bitmap> bitmaps = buildBitmapList(deltaGrade, accurated);
            if (bitmaps.size() > 0) {
                int[] stripSize = measureStrip(bitmaps);
                bitmap = Bitmap.createBitmap(stripSize[0], stripSize[1], Bitmap.Config.ARGB_4444);
                drawBitmaps(bitmap, bitmaps, stripSize);
            }
            // Both forms share cachedCount, so a grade change discards the other form's strip as
            // well.
            if (cachedCount != deltaGrade) {
                cachedBitmap = null;
                cachedBitmapAlt = null;
            }
            cachedCount = deltaGrade;
            if (accurated) {
                cachedBitmap = bitmap;
            } else {
                cachedBitmapAlt = bitmap;
            }
        }
        return bitmap;
    }

    public Bitmap getGradeIcon(int count) {
        int deltaGrade = calcGradeLevel(count);
        List<Bitmap> bitmaps = buildBitmapList(deltaGrade, false);
        // Expects a non-empty list, which holds whenever calcGradeLevel returns at least 1.
        return bitmaps.get(0);
    }

    /**
     * 测量图片条带的长宽像素。
     * 高度为自适应，满足绘制最高图标：
     * 高度不低于 18；
     *
     * @param bitmaps 待绘制图片列表
     * @return 长 x 高的像素表示
     */
    private int[] measureStrip(List<Bitmap> bitmaps) {
        // Strip height is the tallest icon's height, but never below MIN_HEIGHT. Each icon is
        // scaled to that height with its aspect ratio kept, so a 36×24 icon in a 30-pixel strip
        // takes 45 pixels of width.
        int[] bounds = {0, MIN_HEIGHT};
        for (Bitmap i : bitmaps) {
            bounds[1] = Math.max(bounds[1], i.getHeight());
        }
        for (Bitmap i : bitmaps) {
            // Width is scaled to the full strip height, as drawBitmaps does for each icon.
            itemWidth = (int) (bounds[1] * ((float) i.getWidth() / i.getHeight()));
            bounds[0] += itemWidth;
        }
        return bounds;
    }

    private void drawBitmaps(Bitmap bitmap, List<Bitmap> bitmaps, int[] size) {
        Canvas canvas = new Canvas(bitmap);
        // dst grows to the right before each draw and its left edge follows after, so each icon
        // fills the columns just after the previous one, at full strip height.
        Rect dst = new Rect(0, 0, 0, size[1]);
        for (Bitmap i : bitmaps) {
            Rect src = new Rect(0, 0, i.getWidth(), i.getHeight());
            int width = (int) (size[1] * ((float) i.getWidth() / i.getHeight()));
            dst.right += width;
            canvas.drawBitmap(i, src, dst, null);
            dst.left += width;
        }
    }

    private static class RangeNode {
        public static final int MAX_REPEAT = 3;
        public int minCount;
        public int maxCount;
        public RangeNode parent = null;
        public RangeNode child = null;
        public Bitmap bitmap;

        public RangeNode(int min, int max, RangeNode parent, int resId) {
            minCount = min;
            maxCount = max;
            this.parent = parent;
            if (parent != null) {
                parent.child = this;
            }
            this.bitmap = BitmapFactory.decodeResource(BasicConfig.getInstance().getAppContext().getResources(), resId);
        }

        public int repeatCount(int count) {
            // Only the open-ended top tier may repeat without limit. The cap of 3 for lower tiers
            // is never exceeded anyway, because each range's max is just under four times its min.
            int maxRepeat = maxCount == Integer.MAX_VALUE ? Integer.MAX_VALUE : MAX_REPEAT;
            return Math.min(count / minCount, maxRepeat);
        }

        public int remainderOf(int count) {
            return count % minCount;
        }

        public RangeNode findNode(int count) {
            // Moves down through parent or up through child until the count fits the range.
            if (count < minCount && parent != null) {
                return parent.findNode(count);
            }
            if (count > maxCount && child != null) {
                return child.findNode(count);
            }
            return this;
        }
    }
}
