package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Measure helper of the AutoAdjust views: works out exact width and height specs that keep a
 * ratio, either the scale rate (height / width) or, without one, the content's own ratio.
 * Attributes (res-auto namespace): {@code adjustType} and {@code scaleRate}.
 */
public class AutoAdjustHelper {

    /** The incoming specs pass through. */
    public static final int ADJUST_NONE = 0;
    /** The width is taken from its spec and the height follows it. */
    public static final int ADJUST_HEIGHT = 1;
    /** The height is taken from its spec and the width follows it. */
    public static final int ADJUST_WIDTH = 2;
    /** The largest size with the ratio that fits inside both specs. */
    public static final int ADJUST_FIT = 3;
    /** The smallest size with the ratio that covers both specs. */
    public static final int ADJUST_FILL = 4;

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private int adjustType = ADJUST_HEIGHT;
    private float scaleRate = 0f;
    private int contentWidth;
    private int contentHeight;
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    public void obtainAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        adjustType = attrs.getAttributeIntValue(RES_AUTO, "adjustType", adjustType);
        scaleRate = attrs.getAttributeFloatValue(RES_AUTO, "scaleRate", scaleRate);
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    /** Height divided by width; 0 uses the content's ratio. */
    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    private float ratio() {
        if (scaleRate > 0f) {
            return scaleRate;
        }
        if (contentWidth > 0 && contentHeight > 0) {
            return contentHeight / (float) contentWidth;
        }
        return 0f;
    }

    public void measure(int widthSpec, int heightSpec) {
        widthMeasureSpec = widthSpec;
        heightMeasureSpec = heightSpec;
        float ratio = ratio();
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (ratio <= 0f || adjustType == ADJUST_NONE) {
            return;
        }
        switch (adjustType) {
            case ADJUST_WIDTH:
                width = Math.round(height / ratio);
                break;
            case ADJUST_FIT:
                if (height <= 0 || width * ratio <= height) {
                    height = Math.round(width * ratio);
                } else {
                    width = Math.round(height / ratio);
                }
                break;
            case ADJUST_FILL:
                if (width * ratio >= height) {
                    height = Math.round(width * ratio);
                } else {
                    width = Math.round(height / ratio);
                }
                break;
            default:
                height = Math.round(width * ratio);
                break;
        }
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    }

    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }
}
