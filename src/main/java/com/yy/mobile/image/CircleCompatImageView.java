/*
 * Draws its image as a center-cropped circle, with an optional stroked ring around it. Every image
 * setter and every size or border-width change funnels into setupShader, which wraps the current
 * bitmap in a clamped BitmapShader, recomputes the ring and image rectangles and radii, and calls
 * updateShaderMatrix to scale and center the bitmap inside the inner rectangle. onDraw then only
 * fills one circle with that shader and strokes a second circle for the border. Bitmaps come
 * straight from BitmapDrawables or are rasterised at the view's size, so a drawable set before
 * layout is resolved again in onSizeChanged.
 */
package com.yy.mobile.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class CircleCompatImageView extends AppCompatImageView {

    public static final String TAG = "CircleImageView";
    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    public final RectF innerRect = new RectF();
    public final RectF outerRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = DEFAULT_BORDER_COLOR;
    public int borderWidth = DEFAULT_BORDER_WIDTH;
    public Bitmap bitmap;
    public BitmapShader shader;
    public int bitmapWidth;
    public int bitmapHeight;
    public float outerRadius;
    public float innerRadius;
    /**
     * Applied to the canvas on each draw to turn on bitmap filtering and anti-aliasing, smoothing
     * the scaled bitmap and the circle's edge.
     */
    public PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
    /**
     * Set when setupShader is called before initialized is true, so that the constructor can run
     * the setup once construction finishes.
     */
    public boolean setupPending;
    /**
     * False until a constructor body runs; image setters invoked from the superclass constructor
     * arrive before then, while this class's Paint, RectF and Matrix fields are not yet assigned.
     */
    public boolean initialized;
    public static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    /**
     * Center-crop fit: the axis that would overflow is cropped, the other axis is scaled to fill,
     * and the result is offset by borderWidth. Example: inner rect 100x100 and bitmap 300x100;
     * 300*100 > 100*100, so scale = 100/100 = 1, dx = (100-300)*0.5 = -100, x translation =
     * (int)(-99.5) + borderWidth = -99 + borderWidth, y translation = borderWidth. It needs shader
     * to be non-null, so it is called only from setupShader after the shader is built.
     */
    public void updateShaderMatrix() {
        // Resets to identity so that the scale and translation from an earlier call do not
        // accumulate.
        shaderMatrix.set(null);

        float scale = 1.0f;
        float dx = 0.0f;
        float dy = 0.0f;
        // Cross-multiplied aspect comparison; it is true when the bitmap is relatively wider than
        // the inner rect, so the height then decides the scale.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

    public CircleCompatImageView(Context context) {
        super(context);
        initialized = true;
        // Replays a setup that was requested while the superclass constructor was still running.
        if (setupPending) {
            setupShader();
            setupPending = false;
        }
    }

    public CircleCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Border width and color come from the CircleImageView styleable attributes, with 0 and
        // black as the fallbacks.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
        a.recycle();
        initialized = true;
        if (setupPending) {
            setupShader();
            setupPending = false;
        }
    }

    public CircleCompatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Goes straight to the superclass setter, because this class's setScaleType override only
        // validates its argument and does not forward it.
        super.setScaleType(SCALE_TYPE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
        a.recycle();
        initialized = true;
        if (setupPending) {
            setupShader();
            setupPending = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }


    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Skips drawing when there is no drawable or the bitmap is recycled, because drawing
            // through a recycled bitmap's shader fails. super.onDraw is never called, so the image
            // appears only through the shader.
            if (getDrawable() == null) {
                return;
            }
            if (bitmap != null && bitmap.isRecycled()) {
                return;
            }
            canvas.setDrawFilter(paintFlagsDrawFilter);
            // Example for a 100x100 view with borderWidth 4: innerRadius is 46 and outerRadius is
            // 48, so the 4-pixel stroke spans 46 to 50, meeting both the image circle and the view
            // edge.
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, innerRadius, imagePaint);
            if (borderWidth != 0) {
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, outerRadius, borderPaint);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG,e);
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A drawable set while the width or height was 0 was rasterised to null; now that the view
        // has a size it can be drawn into a bitmap, and setupShader rebuilds the geometry for the
        // new size.
        if (bitmap == null) {
            bitmap = drawToBitmap(getDrawable(),getWidth(),getHeight());
        }
        setupShader();
    }

    public void setBorderColor(int borderColor) {
        // An unchanged value returns early; a new color needs only a repaint because the shader
        // and geometry stay valid.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // The width moves both rectangles and the shader offset, so the full setup is rerun.
        this.borderWidth = borderWidth;
        setupShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = resolveBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads back the drawable that the superclass built from the resource id.
        bitmap = resolveBitmap(getDrawable());
        setupShader();
    }


    /**
     * Resolution order: the drawable's own bitmap or a rasterised copy, then, for a
     * TransitionDrawable, the layer at index 1, then another rasterisation attempt. Returns null
     * for a null drawable, or while the view has no size, unless the second layer is a
     * BitmapDrawable.
     */
    public Bitmap resolveBitmap(Drawable drawable) {
        Bitmap bmp = getBitmapFromDrawable(drawable);
        if (bmp != null) {
            return bmp;
        }
        // Reached only after getBitmapFromDrawable gave null, meaning the view has zero width or
        // height or the allocation failed, so a BitmapDrawable second layer is the one source that
        // needs no size.
        if (drawable instanceof TransitionDrawable) {
            // An exception while reading the layer is logged, and resolution falls through to
            // rasterising the whole drawable.
            try {
                // use the target layer of the transition
                Drawable layer = ((TransitionDrawable) drawable).getDrawable(1);
                if (layer instanceof BitmapDrawable) {
                    return ((BitmapDrawable) layer).getBitmap();
                }
                bmp = getBitmapFromDrawable(layer);
                if (bmp != null) {
                    return bmp;
                }
            } catch (Exception e) {
                MLog.errorWithThrowableTag(TAG,"Get TransitionDrawable error.",e);
            }
        }
        bmp = drawToBitmap(drawable, getWidth(), getHeight());
        return bmp;
    }

    /**
     * A BitmapDrawable gives its bitmap directly, which may itself be null; any other drawable is
     * rasterised at the view's current size.
     */
    public Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawToBitmap(drawable, getWidth(), getHeight());
    }

    /**
     * Renders into a new ARGB_8888 bitmap at 4 bytes per pixel, so a 100x100 view costs 40,000
     * bytes. Returns null for a non-positive size, a null drawable, or when the allocation throws
     * OutOfMemoryError.
     */
    public static Bitmap drawToBitmap(Drawable drawable, int w, int h) {
        if (w <= 0 || h <= 0 || drawable == null) {
            return null;
        }
        try {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            // Overwrites the drawable's bounds to fill the bitmap; the bounds stay changed after
            // this method returns.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return b;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP is accepted, and even that is not passed on to the superclass; any
        // other type throws IllegalArgumentException.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    private void setupShader() {
        if (!initialized) {
            setupPending = true;
            return;
        }

        // With no bitmap nothing is rebuilt, and the paints and radii keep their earlier values.
        if (bitmap == null) {
            return;
        }

        // CLAMP repeats the edge pixels beyond the bitmap, so any area the matrix leaves uncovered
        // takes the edge color instead of tiling.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        outerRect.set(0, 0, getWidth(), getHeight());
        // The stroke is centered on its path, so the radius is inset by half the border width to
        // keep the ring inside the view.
        outerRadius = Math.min((outerRect.height() - borderWidth) / 2.0f, (outerRect.width() - borderWidth) / 2.0f);

        innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth, outerRect.height() - borderWidth);
        innerRadius = Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }
}
