/*
 * Builds a sponsor medal image. A base bitmap is cut at a fixed 15dp column into a left cap and a
 * stretchable right part, each is scaled to a 16dp height, and the level text is drawn on top. One
 * lazily created shared instance owns both paints and the size fields, so each createMedalDrawable
 * call overwrites medalWidth, medalHeight and textOffsetY. textPaint keeps its color from earlier
 * calls. measureMedalWidth sets the text size that the later drawText relies on.
 */
package com.yy.mobile.ui.sponsormedal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;

import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.sponsor.ISponsorCore;
import com.garvato.core.sponsor.bean.SponsorMedalInfoRsp;

public class SponsorMedal {

    public static final String TAG = "SponsorMedal";
    public static SponsorMedal instance;
    public Paint bitmapPaint = new Paint();
    public Paint textPaint = new Paint();

    public int medalWidth;
    public int medalHeight;
    public int textOffsetY;

    /**
     * Synchronized lazy creation, so every caller shares the same paints and size fields.
     */
    public static synchronized SponsorMedal getInstance() {
        if (instance == null) {
            instance = new SponsorMedal();
        }
        return instance;
    }

    public SponsorMedalInfoRsp getSponsorMedalInfo() {
        return ICoreManagerBase.getCore(ISponsorCore.class).getSponsorMedalInfo();
    }

    /**
     * Sets textPaint to antialiased 11dp text and returns the text width plus 15dp left and 4dp
     * right padding. For example, at density 3 a 30px-wide text gives 30 + 45 + 12 = 87px.
     */
    public int measureMedalWidth(String levelStr) {
        int textSize = DensityUtils.dpToPx(11.0f);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        int left = DensityUtils.dpToPx(15.0f);
        int right = DensityUtils.dpToPx(4.0f);
        return (int) (textPaint.measureText(levelStr) + left + right);
    }

    public BitmapDrawable createMedalDrawable(Context context, String levelStr, String color, BitmapDrawable baseBitmapDrawable) {
        if (StringUtils.isEmpty(levelStr)) {
            return null;
        }
        medalHeight = DensityUtils.dpToPx(16.0f);
        int leftWidth = DensityUtils.dpToPx(15.0f);
        textOffsetY = DensityUtils.dpToPx(0.5f);

        // A missing "#" is added, so "ff0000" becomes "#ff0000". If the color is empty, or parsing
        // throws and the error is logged, textPaint keeps the color set by an earlier call.
        if (!StringUtils.isEmpty(color)) {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            try {
                textPaint.setColor(Color.parseColor(color));
            } catch (Throwable e) {
                MLog.errorWithThrowableTag(TAG, "getMedalDrawable e:", e);
            }
        } else {
            MLog.info(TAG, "color is null");
        }
        // Unlike an empty levelStr, a null base image returns null only after the color has
        // already been applied to textPaint.
        if (baseBitmapDrawable == null) {
            return null;
        }
        medalWidth = measureMedalWidth(levelStr);
        Bitmap baseBitmap = baseBitmapDrawable.getBitmap();

        // The destination bitmap is exactly the measured medal size, and both slices are stretched
        // onto it.
        Bitmap dest = Bitmap.createBitmap(medalWidth, medalHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(dest);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Bitmap leftBitmap = Bitmap.createBitmap(baseBitmap, 0, 0, leftWidth, baseBitmap.getHeight());
        // Scales the left cap's width by the same factor that brings its height to medalHeight,
        // which keeps its aspect ratio. For example, a 60px-high base, a 45px cap and a 48px medal
        // height give 48 / 60 * 45 = 36px.
        int leftRealWidth = (int) (1.0d * medalHeight / leftBitmap.getHeight() * leftWidth);
        Bitmap newLeftBitmap = scaleBitmap(leftBitmap, leftRealWidth, medalHeight);
        canvas.drawBitmap(newLeftBitmap, 0, 0, bitmapPaint);
        // The rest of the base image past the cap is stretched to fill the remaining width,
        // medalWidth minus leftRealWidth.
        Bitmap rightBitmap = Bitmap.createBitmap(baseBitmap, leftWidth, 0, baseBitmap.getWidth() - leftWidth, baseBitmap.getHeight());
        Bitmap newRightBitmap = scaleBitmap(rightBitmap, medalWidth - leftRealWidth, medalHeight);
        canvas.drawBitmap(newRightBitmap, leftRealWidth, 0, bitmapPaint);

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // FontMetricsInt.top is negative, so (height - bottom - top) / 2 gives a baseline that
        // centres the glyphs vertically, raised by textOffsetY. The text starts at the unscaled
        // 15dp column, not at leftRealWidth.
        canvas.drawText(levelStr, leftWidth, (medalHeight - fontMetricsInt.bottom - fontMetricsInt.top) / 2 - textOffsetY, textPaint);

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), dest);
        drawable.setBounds(0, 0, medalWidth, medalHeight);
        return drawable;
    }

    /**
     * Scales by w and h over the source size through a matrix without filtering, so the result is
     * w by h up to rounding.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        float scaleWidth = (float) w / bitmap.getWidth();
        float scaleHeight = (float) h / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
