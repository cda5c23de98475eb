/*
 * Measures text at a given pixel size with a fresh Paint per call: getTextBounds gives the tight
 * rectangle around the glyphs, and measureTextWidth gives the advance width, which can differ from
 * that rectangle's width.
 */
package com.yy.mobile.util;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextSizeUtil {

    /**
     * 获取文字矩形区域
     */
    public static Rect getTextBounds(String text, int size) {
        Paint textPaint = new Paint();
        Rect bounds = new Rect();
        textPaint.setTextSize(size);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * 获取文本矩形宽度
     */
    public static float measureTextWidth(String text, int size) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(size);
        return textPaint.measureText(text);
    }

}
