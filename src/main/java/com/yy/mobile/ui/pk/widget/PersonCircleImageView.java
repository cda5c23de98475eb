/*
 * Draws its image clipped to a circle, with an optional background disc and two border rings.
 * Every way of setting an image ends in a Bitmap held in mBitmap. setupPaints wraps that bitmap in
 * a clamped BitmapShader, sizes the three radii and the content rectangle from the view size and
 * border widths, then builds a center-crop shader matrix. onDraw only paints circles from that
 * cached state. Size changes and border-width changes rerun setupPaints, while color and filter
 * changes only repaint. A setupPaints call made before initView has run is recorded in
 * mPendingSetup and replayed once initView sets mInitialized.
 */
package com.yy.mobile.ui.pk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.yy.union.builtin.R;

public class PersonCircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final int DEFAULT_BORDER_WIDTH = 0;
    public static final int DEFAULT_INNER_WIDTH = 0;
    public static final int DEFAULT_PADDING = 0;
    public static final int DEFAULT_BORDER_SCALE = 2;

    public final RectF mContentRect = new RectF();
    public final RectF mViewRect = new RectF();
    public final Matrix mShaderMatrix = new Matrix();
    public final Paint mImagePaint = new Paint();
    public final Paint mBorderPaint = new Paint();
    public final Paint mInnerBorderPaint = new Paint();
    public final Paint mBackgroundPaint = new Paint();


    public int mBorderColor = 0;
    public int mBorderWidth = 0;
    public int mInnerBorderColor = 0;
    public int mInnerBorderWidth = 0;
    public int mCircleBackgroundColor = 0;

    public Bitmap mBitmap;
    public BitmapShader mShader;
    public int mBitmapWidth;
    public int mBitmapHeight;
    public float mRadius;
    public float mInnerBorderRadius;
    public float mBackgroundRadius;

    public ColorFilter mColorFilter;

    /**
     * mInitialized and mPendingSetup have no initializers on purpose: an explicit "= false" would
     * run after the superclass constructor returns and would erase a pending flag set during it.
     */
    public boolean mInitialized;
    public boolean mPendingSetup;

    public PersonCircleImageView(Context context) {
        super(context);
        initView();
    }

    public PersonCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.psr_PersonCircleImageView, defStyleAttr, 0);

        mBorderWidth = a.getDimensionPixelSize(R.styleable.psr_PersonCircleImageView_psr_border_width, DEFAULT_BORDER_WIDTH);
        mBorderColor = a.getColor(R.styleable.psr_PersonCircleImageView_psr_border_color, Color.TRANSPARENT);
        mInnerBorderColor = a.getColor(R.styleable.psr_PersonCircleImageView_psr_inner_border_color, Color.TRANSPARENT);
        mInnerBorderWidth = a.getDimensionPixelSize(R.styleable.psr_PersonCircleImageView_psr_inner_border_width, DEFAULT_INNER_WIDTH);
        mCircleBackgroundColor = a.getColor(R.styleable.psr_PersonCircleImageView_psr_circle_bk_color, Color.TRANSPARENT);

        a.recycle();

        initView();
    }

    private void initView() {
        // This goes to super because the override below never forwards to ImageView, so this is
        // the only place where CENTER_CROP is actually applied.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        mInitialized = true;

        if (mPendingSetup) {
            setupPaints();
            mPendingSetup = false;
        }
    }

    private void setupPaints() {
        // Defers the work until initView; initView clears the flag after it replays the call.
        if (!mInitialized) {
            mPendingSetup = true;
            return;
        }
        // With no bitmap the paints and radii keep their previous values, which are zero if
        // setupPaints has never completed.
        if (mBitmap == null) {
            return;
        }

        // CLAMP repeats the edge pixels, so any area the scaled bitmap does not cover shows
        // stretched edges rather than tiles.
        mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mImagePaint.setAntiAlias(true);
        mImagePaint.setShader(mShader);

        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(mCircleBackgroundColor);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        mInnerBorderPaint.setStyle(Paint.Style.STROKE);
        mInnerBorderPaint.setAntiAlias(true);
        mInnerBorderPaint.setColor(mInnerBorderColor);
        mInnerBorderPaint.setStrokeWidth(mInnerBorderWidth);

        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();

        mViewRect.set(DEFAULT_PADDING, DEFAULT_PADDING, getWidth(), getHeight());
        // The border width is subtracted because a stroke is centered on its path. For a 100x80
        // view with a 4 px border: min((80-4)/2, (100-4)/2) = 38, and the stroke spans 36..40, so
        // it reaches exactly to half the height.
        mBackgroundRadius = Math.min((mViewRect.height() - mBorderWidth) / 2.0f, (mViewRect.width() - mBorderWidth) / 2.0f);

        RectF innerRect = new RectF(DEFAULT_PADDING + mBorderWidth, DEFAULT_PADDING + mBorderWidth, getWidth() - mBorderWidth, getHeight() - mBorderWidth);
        // The inner ring sits inside the outer border. Same view with a 2 px inner border:
        // innerRect is 92x72, and the radius is min((72-2)/2, (92-2)/2) = 35, so the stroke spans
        // 34..36.
        mInnerBorderRadius = Math.min((innerRect.height() - mInnerBorderWidth) / 2.0f, (innerRect.width() - mInnerBorderWidth) / 2.0f);

        mContentRect.set(DEFAULT_PADDING + getTotalBorderWidth(), DEFAULT_PADDING + getTotalBorderWidth(),
                mViewRect.width() - getTotalBorderWidth(), mViewRect.height() - getTotalBorderWidth());
        // The content is inset by both borders on every side. For the same view, top 6 and bottom
        // 74 give a height of 68, so mRadius = 34, which meets the inner ring's inner edge.
        mRadius = Math.min(mContentRect.height() / 2.0f, mContentRect.width() / 2.0f);

        // This must run after mContentRect and mShader are set, because the matrix reads both.
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Center-crop scaling: the bitmap is scaled to fill the content rectangle and is centered
     * along the axis that overflows.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        mShaderMatrix.set(null);

        // Compares the aspect ratios by cross-multiplying instead of dividing. Bitmap 200x100
        // against content 88x68: 13600 > 8800, so it is wider, scale = 68/100 = 0.68, the scaled
        // width is 136, and dx = (88-136)/2 = -24.
        if (mBitmapWidth * mContentRect.height() > mContentRect.width() * mBitmapHeight) {
            scale = mContentRect.height() / mBitmapHeight;
            dx = (mContentRect.width() - mBitmapWidth * scale) * 0.5f;
        } else {
            scale = mContentRect.width() / mBitmapWidth;
            dy = (mContentRect.height() - mBitmapHeight * scale) * 0.5f;
        }

        mShaderMatrix.setScale(scale, scale);
        // The offset is truncated to whole pixels and shifted by the total border width.
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + getTotalBorderWidth(), (int) (dy + 0.5f) + getTotalBorderWidth());

        mShader.setLocalMatrix(mShaderMatrix);
    }

    private int getTotalBorderWidth() {
        return mBorderWidth + mInnerBorderWidth;
    }

    public int getBorderColor() {
        return mBorderColor;
    }


    public int getBorderWidth() {
        return mBorderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        // A drawable can be set while mBitmap is null, for example when conversion failed. In that
        // case drawing goes ahead with the last computed radii and shader.
        if (drawable == null) {
            return;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBackgroundRadius, mBackgroundPaint);
        // A width of zero skips the stroke entirely; the background disc is still filled even when
        // its color is transparent.
        if (mBorderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBackgroundRadius, mBorderPaint);
        }

        if (mInnerBorderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mInnerBorderRadius, mInnerBorderPaint);
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, mImagePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupPaints();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Set the color of the border.
     *
     */
    public void setBorderColor(@ColorInt int borderColor) {
        // A color change leaves the geometry untouched, so it only updates the paint and repaints.
        if (borderColor == mBorderColor) {
            return;
        }

        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    /**
     * Set the width of the border.
     *
     * @param borderWidth the width of the border in pixels.
     */
    public void setBorderWidth(int borderWidth) {
        // A width change moves every radius, so the full setupPaints runs. Without a bitmap that
        // call returns early, and the new width takes effect at the next setupPaints.
        if (borderWidth == mBorderWidth) {
            return;
        }

        mBorderWidth = borderWidth;
        setupPaints();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == mColorFilter) {
            return;
        }

        mColorFilter = cf;
        mImagePaint.setColorFilter(mColorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is stored as given, without conversion.
        mBitmap = bm;
        setupPaints();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = drawableToBitmap(drawable);
        setupPaints();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The drawable is read back after super has loaded it from the resource.
        mBitmap = drawableToBitmap(getDrawable());
        setupPaints();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Same as setImageResource: the drawable that super loaded from the URI is converted.
        mBitmap = drawableToBitmap(getDrawable());
        setupPaints();
    }

    public void setInnerBorderColor(int innerBorderColor) {
        if (innerBorderColor == mInnerBorderColor) {
            return;
        }

        mInnerBorderColor = innerBorderColor;
        mInnerBorderPaint.setColor(mInnerBorderColor);
        invalidate();
    }

    public void setInnerBorderWidth(int innerBorderWidth) {
        if (innerBorderWidth == mInnerBorderWidth) {
            return;
        }

        mInnerBorderWidth = innerBorderWidth;
        setupPaints();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }


    /**
     * BitmapDrawable returns its own bitmap. Any other drawable is rasterized at its intrinsic
     * size into a new ARGB_8888 bitmap. A null drawable or an out-of-memory failure returns null,
     * and setupPaints then leaves the paints as they were.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // ColorDrawable and other drawables without an intrinsic size are painted into a
                // 2x2 bitmap, which the shader then stretches.
                bitmap = Bitmap.createBitmap(DEFAULT_BORDER_SCALE, DEFAULT_BORDER_SCALE, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
