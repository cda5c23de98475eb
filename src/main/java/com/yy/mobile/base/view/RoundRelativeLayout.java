/*
 * RelativeLayout whose own drawing and whose children's drawing are clipped to a rounded rectangle
 * of the given radius, sized to the view in onSizeChanged. On Android P and later the canvas is
 * clipped to the path. Earlier versions draw into an offscreen layer and mask it by painting the
 * path with an anti-aliased DST_IN paint. Both draw and dispatchDraw apply the chosen method, so
 * children are clipped even when the framework skips draw for a layout without a background. With
 * clipBackground false, no clipping happens at all.
 */
package com.yy.mobile.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.yy.union.builtin.R;

public class RoundRelativeLayout extends RelativeLayout {

    public Path clipPath;
    /**
     * 是否裁剪{@link android.graphics.drawable.Drawable}
     */
    public boolean clipBackground;
    /**
     * Defaults to 0 from XML, which gives square corners.
     */
    public float radius;

    public Paint paint;
    /**
     * Bounds of the view, set in onSizeChanged. Both the clip path and the offscreen layer use it.
     */
    public RectF rect;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        radius = a.getDimension(R.styleable.RoundRelativeLayout_rlRadius, 0);
        clipBackground = a.getBoolean(R.styleable.RoundRelativeLayout_rlClipBackground, true);
        a.recycle();
        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();

        // DST_IN keeps existing layer pixels only where the path is painted, which turns the path
        // into a mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    private void drawClipped(Canvas canvas) {
        if (clipBackground) {
            // save and restore limit the clip to this draw.
            canvas.save();
            canvas.clipPath(buildClipPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Android P以下通过{@link Canvas#saveLayer}和DST_IN遮罩裁剪
     */
    private void drawLayered(Canvas canvas) {
        if (clipBackground) {
            // The layer collects the normal drawing and the mask is drawn on top of it. restore
            // then composites the masked result onto the canvas.
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(buildClipPath(), paint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawLayered(canvas);
        }
    }

    private Path buildClipPath() {
        // Rebuilt on every call into the shared clipPath, so a change of radius needs no extra
        // bookkeeping.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    private void dispatchDrawClipped(Canvas canvas) {
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(buildClipPath());
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    private void dispatchDrawLayered(Canvas canvas) {
        if (clipBackground) {
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.drawPath(buildClipPath(), paint);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    /**
     * 和{@link #draw(Canvas)}一样按系统版本选择裁剪方式，用于子布局的绘制
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawLayered(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // postInvalidate triggers a redraw from any thread.
        postInvalidate();
    }
}
