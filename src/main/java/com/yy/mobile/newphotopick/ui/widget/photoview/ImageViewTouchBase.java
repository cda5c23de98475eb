package com.yy.mobile.newphotopick.ui.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that lays its drawable out by a display type and keeps a zoom factor on top of
 * that base layout (the factor is changed by ImageViewTouch's gestures).
 */
public class ImageViewTouchBase extends AppCompatImageView {

    /** How the drawable is fitted before any zoom. */
    public enum DisplayType {
        /** Drawn at its own size, centred. */
        NONE,
        /** Scaled to fit the view, up or down. */
        FIT_TO_SCREEN,
        /** Scaled down to fit only when it is bigger than the view. */
        FIT_IF_BIGGER
    }

    public static final float MAX_SCALE = 4f;

    protected DisplayType displayType = DisplayType.FIT_IF_BIGGER;
    protected float scale = 1f;
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix drawMatrix = new Matrix();

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType type) {
        if (type != null && type != displayType) {
            displayType = type;
            scale = 1f;
            updateMatrix();
        }
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the given point of the view; the factor stays within 1..MAX_SCALE. */
    public void zoomTo(float newScale, float centerX, float centerY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, newScale));
        scale = target;
        updateMatrix();
        if (target > 1f) {
            drawMatrix.postScale(target, target, centerX, centerY);
            setImageMatrix(drawMatrix);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 1f;
        updateMatrix();
    }

    protected void updateMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        baseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float fit = Math.min(vw / dw, vh / dh);
            float s;
            switch (displayType) {
                case FIT_TO_SCREEN:
                    s = fit;
                    break;
                case FIT_IF_BIGGER:
                    s = Math.min(1f, fit);
                    break;
                default:
                    s = 1f;
                    break;
            }
            RectF src = new RectF(0, 0, dw, dh);
            baseMatrix.setScale(s, s);
            baseMatrix.mapRect(src);
            baseMatrix.postTranslate((vw - src.width()) / 2f, (vh - src.height()) / 2f);
        }
        drawMatrix.set(baseMatrix);
        setImageMatrix(drawMatrix);
    }
}
