/*
 * Renders the image center-cropped inside a rounded rectangle with an optional border, on top of
 * RecycleImageView so the loader and detach handling remain. Image setters and size changes
 * convert the drawable to a Bitmap. setupShader builds the clamped shader and the border-inset
 * image rect, updateShaderMatrix fits the bitmap to that rect, and onDraw only fills round rects
 * with the two paints. A setup request made during superclass construction is parked in
 * pendingSetup and replayed once the constructor body runs.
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * Draws the image as a rect with rounded corners and an optional border.
 */
@Deprecated
public class RoundConerImageView extends RecycleImageView {

    public static final String TAG22 = "RoundConerImageView";

    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * Pixel fallback used when the attribute is missing; the context-only constructor reads no
     * attributes and starts at 4.
     */
    public static final int DEFAULT_RADIUS = 4;

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public Bitmap bitmap;

    public BitmapShader shader;
    public int bitmapWidth;
    public int bitmapHeight;

    public final RectF imageRect = new RectF();
    public final RectF viewRect = new RectF();

    public final Matrix shaderMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();

    public int borderColor = DEFAULT_BORDER_COLOR;
    public int borderWidth = DEFAULT_BORDER_WIDTH;

    public int cornerRadius = DEFAULT_RADIUS;
    public RectF roundRect = new RectF();
    /**
     * These flags have no field initializers, so values set while RecycleImageView's constructor
     * runs keep their value. While initialized is false, setupShader only records pendingSetup.
     */
    public boolean initialized;
    public boolean pendingSetup;

    public RoundConerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(DEFAULT_SCALE_TYPE);

        // Reads border width, radius and color from the CircleImageView styleable, falling back to
        // the defaults above.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        borderWidth = ta.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.CircleImageView_border_radius, DEFAULT_RADIUS);
        borderColor = ta.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);

        ta.recycle();
        initialized = true;

        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    public RoundConerImageView(Context context) {
        super(context);
        initialized = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    public RoundConerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Already handled by the delegated constructor, so this changes nothing here.
        initialized = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        bitmap = ImageLoader.drawableToBitmap(drawable);
        if (bitmap != null) {
            return bitmap;
        }
        // if drawable is a transition drawable, we will check the last layer
        if (drawable instanceof TransitionDrawable) {
            try {
                TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
                // Layer 1 is the second layer, the image a transition ends on. Any failure here is
                // logged, and the size-based conversion below is used.
                Drawable lastLayer = transitionDrawable.getDrawable(1);
                if (lastLayer instanceof BitmapDrawable) {  //if last layer is a BitmapDrawable, we can return its bitmap.
                    return ((BitmapDrawable) lastLayer).getBitmap();
                } else {
                    bitmap = ImageLoader.drawableToBitmap(lastLayer);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            } catch (Exception e) {
                MLog.error(TAG22, "Get TransitionDrawable error.", e);
            }
        }

        // Before layout, getWidth and getHeight are 0.
        return ImageLoader.drawableToBitmap(drawable, getWidth(), getHeight());
    }

    @Override
    public boolean isRecyclable() {
        // Reports true, where the base RecycleImageView reports false.
        return true;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getRoundConerRadius() {
        return cornerRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {

        try {
            // Does not call super.onDraw, so RecycleImageView's GIF visibility restore does not
            // run for this view. The image is painted only through bitmapPaint's shader.
            if (getDrawable() == null) {
                return;
            } else if (bitmap != null && bitmap.isRecycled()) {  // bitmap already recycled, nothing to draw
                return;
            }

            roundRect.set(0, 0, this.getWidth(), this.getHeight());
            canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, bitmapPaint);

            if (borderWidth != 0) {
                roundRect.set(0, 0, this.getWidth(), this.getHeight());
                // Half of the centred stroke lies outside the view bounds; the inner half overlaps
                // the bitmap fill.
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, borderPaint);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG22, e);

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (bitmap == null) {
            // Only converts when no bitmap is held yet, using the size just assigned.
            bitmap = ImageLoader.drawableToBitmap(this.getDrawable(), getWidth(), getHeight());
        }

        setupShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        this.borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // Width changes imageRect's inset and the shader offset, so the setup is rerun.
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
        // The superclass chain passes the drawable to ImageLoader.updateDrawable before it is
        // converted here. A detach that clears the drawable also arrives through this override.
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        setupShader();
    }

    public void setRoundConerRadius(int cornerRadius) {
        if (cornerRadius == this.cornerRadius) {
            return;
        }

        this.cornerRadius = cornerRadius;
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            // Only CENTER_CROP passes, and it is not forwarded, which is why the constructor calls
            // super.setScaleType.
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    private void setupShader() {
        if (!initialized) {
            pendingSetup = true;
            return;
        }
        if (bitmap == null) {
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setShader(shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStrokeWidth(borderWidth);

        this.bitmapHeight = bitmap.getHeight();
        this.bitmapWidth = bitmap.getWidth();

        this.viewRect.set(0, 0, getWidth(), getHeight());
        // imageRect is the view inset by borderWidth on every side; with a border of 0 it equals
        // viewRect.
        this.imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        final float dx;
        final float dy;
        final float scale;

        shaderMatrix.set(null);

        // Compares aspect ratios without dividing. E.g. a 100x400 bitmap in a 100x100 rect:
        // 100*100 is not > 100*400, so scale = 100 / 100 = 1.0 and dy = (100 - 400) * 0.5 = -150.
        // This crops 150 px from the top and the bottom.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dx = 0;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The +0.5 cast rounds positive offsets to the nearest pixel but truncates negative ones
        // toward zero, so -150 becomes -149. borderWidth shifts the image inside the border.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        // The shader keeps this matrix, so it must be rebuilt whenever the bitmap, the size or the
        // border width changes.
        shader.setLocalMatrix(shaderMatrix);
    }
}
