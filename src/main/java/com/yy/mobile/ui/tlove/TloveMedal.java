/*
 * Builds badge and medal drawables by copying a bitmap background into a new ARGB_4444 bitmap and
 * drawing a level number, label text or icon onto it. It also builds multi-digit level icons by
 * laying digit bitmaps side by side. One shared instance holds two Paint objects that the drawing
 * calls reconfigure (text size, colour, typeface) before use, plus a baseline offset that
 * composeMedalScaled caches. composeMedal is the unscaled entry to composeMedalScaled, and
 * getIconDrawable picks a drawable a caller can pass in as that method's icon. Failures inside the
 * try blocks are logged and turn into a null result.
 */
package com.yy.mobile.ui.tlove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import tv.athena.util.RuntimeInfo;

/**
 * 真爱的图标
 */
public class TloveMedal {
    public static final String TAG = "TloveMedal";

    /**
     * Shared instance returned by getInstance; its paints and baseline cache are reused across
     * calls, so each drawing method sets the text size before measuring.
     */
    public static TloveMedal INSTANCE = new TloveMedal();

    /**
     * Paint for the level number in drawBadge; its size, typeface and colour are set again on each
     * call with a positive level.
     */
    public Paint numberPaint;
    /**
     * White paint for label and level text; the typeface is fixed here, while drawBadge and
     * composeMedalScaled set the size on every call.
     */
    public Paint labelPaint;

    /**
     * Digit bitmaps indexed by digit value 0 to 9. In getLevelIcon the low sets serve levels up to
     * 12, and the high and common sets serve levels above 12.
     */
    public static final int customLowResIds[] = {R.drawable.tlove_custom_low_0, R.drawable.tlove_custom_low_1, R.drawable.tlove_custom_low_2, R.drawable.tlove_custom_low_3, R.drawable.tlove_custom_low_4, R.drawable.tlove_custom_low_5, R.drawable.tlove_custom_low_6, R.drawable.tlove_custom_low_7, R.drawable.tlove_custom_low_8, R.drawable.tlove_custom_low_9};
    public static final int customHighResIds[] = {R.drawable.tlove_custom_high_0, R.drawable.tlove_custom_high_1, R.drawable.tlove_custom_high_2, R.drawable.tlove_custom_high_3, R.drawable.tlove_custom_high_4, R.drawable.tlove_custom_high_5, R.drawable.tlove_custom_high_6, R.drawable.tlove_custom_high_7, R.drawable.tlove_custom_high_8, R.drawable.tlove_custom_high_9};

    public static final int levelCommonResIds[] = {R.drawable.tlove_level_common_0, R.drawable.tlove_level_common_1, R.drawable.tlove_level_common_2, R.drawable.tlove_level_common_3, R.drawable.tlove_level_common_4, R.drawable.tlove_level_common_5, R.drawable.tlove_level_common_6, R.drawable.tlove_level_common_7, R.drawable.tlove_level_common_8, R.drawable.tlove_level_common_9};
    public static final int levelCommonLowResIds[] = {R.drawable.tlove_level_common_low_0, R.drawable.tlove_level_common_low_1, R.drawable.tlove_level_common_low_2, R.drawable.tlove_level_common_low_3, R.drawable.tlove_level_common_low_4, R.drawable.tlove_level_common_low_5, R.drawable.tlove_level_common_low_6, R.drawable.tlove_level_common_low_7, R.drawable.tlove_level_common_low_8, R.drawable.tlove_level_common_low_9};

    /**
     * Offset from the vertical centre to the text baseline. It is computed by composeMedalScaled
     * from labelPaint's size and reused while that size stays the same. A value of
     * 0 means not yet computed.
     */
    public int textBaseline;

    /**
     * Text size that textBaseline was measured for; a different size forces a new measurement.
     */
    private int textBaselineSize;

    public TloveMedal() {
        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTypeface(FontUtils.getTypeFace(RuntimeInfo.sAppContext, FontUtils.FontType.DINCond_Bold));
    }

    public static TloveMedal getInstance() {
        return INSTANCE;
    }

    /**
     * Copies a bitmap source and draws on the copy. A positive level is drawn as a number centred
     * 13dp from the left, and the text starts 23dp from the left. Both sit on one baseline that
     * centres 10dp text vertically. Returns null for a null source, a source without a bitmap, or
     * a drawing failure.
     */
    public Drawable drawBadge(Drawable source, int level, String text, Context context) {
        if (source == null) {
            return null;
        }
        int w = source.getIntrinsicWidth();
        int h = source.getIntrinsicHeight();
        int size = DimenConverter.dip2pxInt(context, 10f);
        labelPaint.setTextSize(size);

        // The source must be a BitmapDrawable; any other type throws ClassCastException here,
        // outside the try block, so the caller gets the exception rather than null.
        BitmapDrawable bmpDrawable = (BitmapDrawable) source;
        if (bmpDrawable.getBitmap() == null) {
            return null;
        }
        try {
            Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            if (temp != null) {
                Canvas canvas = new Canvas(temp);
                int layerCount = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                canvas.drawBitmap(bmpDrawable.getBitmap(), 0, 0, null);
                Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
                // Shifts the baseline so the text's top-to-bottom box is centred on h / 2; e.g.
                // top -30 and bottom 8 give 19 - 8 = 11, so the baseline is h / 2 + 11.
                int baseline = h / 2 + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
                if (level > 0) {
                    numberPaint.setTextSize(size);
                    numberPaint.setTypeface(FontUtils.getTypeFace(context, FontUtils.FontType.DINCond_Bold));
                    // Levels above 12 are drawn in #FF8200 and levels 1 to 12 in #EB3AFF.
                    numberPaint.setColor(Color.parseColor(level > 12 ? "#FF8200" : "#EB3AFF"));
                    float maxWidth = numberPaint.measureText(String.valueOf(level));
                    // Subtracting half the measured width centres the number on the 13dp point.
                    canvas.drawText(String.valueOf(level), DimenConverter.dip2px(context, 13) - (maxWidth / 2), baseline, numberPaint);
                }
                canvas.drawText(text, DimenConverter.dip2pxInt(context, 23f), baseline, labelPaint);
                canvas.restoreToCount(layerCount);

                BitmapDrawable toDrawable = new BitmapDrawable(context.getResources(), temp);
                toDrawable.setBounds(0, 0, w, h);
                return toDrawable;
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return null;
    }

    /**
     * Passes the source's own height as srcHeightDp, so composeMedalScaled gets scale 1 and draws
     * at unscaled dp positions.
     */
    public Drawable composeMedal(Drawable source, Drawable icon, String level, boolean custom, Context context) {
        if (source == null) {
            return null;
        }
        return composeMedalScaled(source.getIntrinsicWidth(), source.getIntrinsicHeight(), source, icon, level, custom,
                context);
    }

    /**
     * Scales the 10dp text size, icon size and dp positions by scale = actual height /
     * srcHeightDp; e.g. a 60px-high source with srcHeightDp 20 gives scale 3 and 30dp text. Draws
     * the icon, then the level text, on a copy of the source. Returns null for a null or
     * bitmap-less source or a drawing failure; a non-bitmap source throws ClassCastException from
     * the cast below.
     */
    public Drawable composeMedalScaled(int srcWidthDp, int srcHeightDp, Drawable source, Drawable icon, String level, boolean custom, Context context) {
        if (source == null) {
            return null;
        }
        int w = source.getIntrinsicWidth();
        int h = source.getIntrinsicHeight();
        float scale = h / (1.0f * srcHeightDp);
        int size = ScreenUtil.getInstance().dpToPx(10 * scale);
        labelPaint.setTextSize(size);

        BitmapDrawable bmpDrawable = (BitmapDrawable) source;
        if (bmpDrawable.getBitmap() == null) {
            return null;
        }
        try {
            Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            if (temp != null) {
                Canvas canvas = new Canvas(temp);
                int layerCount = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                canvas.drawBitmap(bmpDrawable.getBitmap(), 0, 0, null);

                // A null icon or one that is not a BitmapDrawable is skipped, and only the level
                // text is drawn.
                if (icon instanceof BitmapDrawable) {
                    int iconWidth = icon.getIntrinsicWidth();
                    int iconHeight = icon.getIntrinsicHeight();

                    // 按原图的缩放比例调整图标尺寸
                    Bitmap iconBmp = ((BitmapDrawable) icon).getBitmap();
                    if (scale > 0 && scale != 1) {
                        iconWidth = (int) (iconWidth * scale);
                        iconHeight = (int) (iconHeight * scale);
                        // The rectangle drawn below uses iconWidth and iconHeight directly; these
                        // bounds only change the icon Drawable object the caller passed in.
                        icon.setBounds(0, 0, iconWidth, iconHeight);
                    }
                    if (iconBmp != null) {
                        final float iconX;
                        // Custom icons end at 22dp * scale and rest on the bottom edge. Others are
                        // centred on 13dp * scale and centred vertically, since iconY / 2 is half
                        // the spare height.
                        if (custom) {
                            iconX = ScreenUtil.getInstance().dpToPx(22 * scale) - iconWidth;
                        } else {
                            iconX = ScreenUtil.getInstance().dpToPx(13 * scale) - iconWidth / 2f;
                        }
                        float iconY = h - iconHeight;
                        float iconTop = custom ? iconY : iconY / 2f;
                        canvas.drawBitmap(iconBmp, null, new RectF(iconX, iconTop, iconX + iconWidth, iconTop + iconHeight), null);
                    }
                }

                // The offset is measured again whenever the text size differs from the one it was
                // measured for.
                if (textBaseline == 0 || textBaselineSize != size) {
                    textBaselineSize = size;
                    Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
                    textBaseline = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
                }
                int baseline = h / 2 + textBaseline;

                // Dividing by scale turns the measured width back into unscaled pixels, so it can
                // be compared with the unscaled dp values below and scaled once more at drawText.
                float tWidth = labelPaint.measureText(level) / scale;
                final float levelX;
                float rightDp = DensityUtil.dip2px(context, 15F);
                // Text whose half width is under 15dp is centred on 38dp; e.g. a 20px-wide level
                // gives levelX = 38dp - 10. Wider text starts at 23dp instead.
                if (rightDp > (tWidth / 2)) {
                    // 结束位置 - 字符长度的一半
                    levelX = DensityUtil.dip2px(context, 38f) - tWidth / 2F;
                } else {
                    levelX = DensityUtil.dip2px(context, 23f);
                }

                // levelX is in unscaled pixels, so multiplying by scale places it on the actual
                // bitmap.
                canvas.drawText(level, levelX * scale, baseline, labelPaint);
                canvas.restoreToCount(layerCount);

                BitmapDrawable toDrawable = new BitmapDrawable(context.getResources(), temp);
                toDrawable.setBounds(0, 0, w, h);
                return toDrawable;
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return null;
    }

    /**
     * Maps levels 1-2 to icon_01, 3-4 to icon_02 and 5-6 to icon_03. Level 7 and every other
     * value, including 0 and negatives, map to icon_04.
     */
    public Drawable getIconDrawable(int level, Context context) {
        Drawable iconDrawable;
        switch (level) {
            case 1:
            case 2:
                iconDrawable = context.getResources().getDrawable(R.drawable.tlove_icon_01);
                break;
            case 3:
            case 4:
                iconDrawable = context.getResources().getDrawable(R.drawable.tlove_icon_02);
                break;
            case 5:
            case 6:
                iconDrawable = context.getResources().getDrawable(R.drawable.tlove_icon_03);
                break;
            case 7:
                iconDrawable = context.getResources().getDrawable(R.drawable.tlove_icon_04);
                break;
            default:
                iconDrawable = context.getResources().getDrawable(R.drawable.tlove_icon_04);
                break;
        }
        return iconDrawable;
    }

    /**
     * 按等级数字逐位拼出等级图标，拼好的图标按等级和样式缓存
     */
    public synchronized Drawable getLevelIcon(int optcode, boolean custom, Context context) {
        // Synchronized, so callers run the cache lookup and the build one at a time. A negative
        // optcode indexes outside the arrays, and the catch then returns null.
        try {
            // The key joins level and style; e.g. 15 and true give "trueLove_lv15true".
            final String key = "trueLove_lv" + optcode + custom;
            BitmapDrawable catch_data_level = ImageLoader.getCachedBitmap(key);
            if (catch_data_level != null) {
                return catch_data_level;
            }

            int width = ScreenUtil.getInstance().dpToPx(5);
            int height = ScreenUtil.getInstance().dpToPx(custom ? 8 : 10);
            // A single digit returns the resource drawable sized 5dp by the height, without
            // composing or caching.
            if (optcode < 10) {
                Drawable bmpDrawable = context.getResources().getDrawable(custom ? customLowResIds[optcode] :
                        levelCommonLowResIds[optcode]);
                bmpDrawable.setBounds(0, 0, width, height);
                return bmpDrawable;
            }

            String optcodeString = String.valueOf(optcode);
            char[] optcodeArray = optcodeString.toCharArray();

            // The bitmap is sized 5dp per digit, while the loop below places each digit by its
            // decoded bitmap width.
            int width_total = width * optcodeArray.length;

            Bitmap temp = Bitmap.createBitmap(width_total, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(temp);
            int layerCount = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            int left = 0;
            for (int i = 0; i < optcodeArray.length; i++) {
                String level = String.valueOf(optcodeArray[i]);
                int levelInt = Integer.parseInt(level);

                Bitmap image;
                // Levels 10 to 12 use the low digit sets, and levels above 12 use the high
                // (custom) or common sets; e.g. 15 non-custom draws levelCommonResIds[1] and then
                // levelCommonResIds[5].
                if (optcode <= 12) {
                    image = BitmapFactory.decodeResource(context.getResources(), custom ? customLowResIds[levelInt] :
                            levelCommonLowResIds[levelInt]);
                } else {
                    image = BitmapFactory.decodeResource(context.getResources(), custom ? customHighResIds[levelInt] :
                            levelCommonResIds[levelInt]);
                }
                canvas.drawBitmap(image, left, 0, null);
                // The next digit starts where this digit's bitmap ends.
                left += image.getWidth();
            }
            canvas.restoreToCount(layerCount);

            BitmapDrawable toDrawable = new BitmapDrawable(context.getResources(), temp);
            toDrawable.setBounds(0, 0, temp.getWidth(), temp.getHeight());

            // Only multi-digit icons are cached, so later calls with the same key return this
            // drawable from ImageLoader.
            ImageLoader.cacheBitmap(key, toDrawable);
            return toDrawable;
        } catch (Throwable e) {
            MLog.error(TAG, "error:" + e);
            return null;
        }
    }
}
