/*
 * RelativeLayout that rounds some or all of its corners according to roundMode and cornerRadius.
 * Both are read from XML, with top corners and a dimension resource as defaults. From Lollipop on,
 * draw installs an outline provider and turns on outline clipping. The outline rectangle is
 * extended past the view on the sides that should stay square, so only the chosen corners fall
 * inside the view. Older versions clip the canvas to a rounded path that is rebuilt only when
 * size, radius or mode change, and MODE_NONE switches outline clipping back off.
 */
package com.yy.mobile.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.yy.union.builtin.R;

public class CornerRectLayout extends RelativeLayout {

    /**
     * A value outside these six matches no case: computeClipRect keeps the previous clipRect and
     * updateClipPath leaves the path empty.
     */
    public final static int MODE_NONE = 0;
    public final static int MODE_ALL = 1;
    public final static int MODE_LEFT = 2;
    public final static int MODE_TOP = 3;
    public final static int MODE_RIGHT = 4;
    public final static int MODE_BOTTOM = 5;

    public Rect clipRect;
    public int roundMode;
    public int cornerRadius;

    public CornerRectLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CornerRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * These fields record the last path build. All start at 0, and updateClipPath rebuilds the
     * path whenever any of them differs.
     */
    public int lastWidth;
    public int lastHeight;
    public int lastRadius;
    public int lastMode;

    public Path clipPath;

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != MODE_NONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.draw(canvas);
                // Set again on every draw, after super.draw. The outline is recomputed each time
                // the framework asks the provider for it.
                this.setClipToOutline(true);
                this.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        refreshClipRect(CornerRectLayout.this);
                        if (getClipRect(CornerRectLayout.this) != null) {
                            outline.setRoundRect(getClipRect(CornerRectLayout.this), getCornerRadius(CornerRectLayout.this));
                        } else {
                            // Reached when roundMode is MODE_NONE, or when it is an unknown value
                            // before any clipRect has been computed.
                            outline.setEmpty();
                        }
                    }
                });

            } else {
                // Saves the canvas state so that restoreToCount undoes the clip after drawing.
                int count = canvas.save();
                updateClipPath();
                canvas.clipPath(clipPath);
                super.draw(canvas);
                canvas.restoreToCount(count);
            }
        } else {
            // Clipping is turned off only when it was on, which avoids setting it again on each
            // frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.getClipToOutline()) {
                this.setClipToOutline(false);
            }
            super.draw(canvas);
        }
    }

    public void setCornerRadius(int mCornerRadius) {
        this.cornerRadius = mCornerRadius;
        // postInvalidate lets these setters be called from a non-UI thread.
        this.postInvalidate();
    }

    public void setRoundMode(int mRoundMode) {
        this.roundMode = mRoundMode;
        this.postInvalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YYRoundRectLayout);
        // Defaults to MODE_TOP, and to the radius dimension resource when the attribute is absent.
        // The radius is truncated to an int.
        roundMode = typedArray.getInteger(R.styleable.YYRoundRectLayout_round_rect_mode, MODE_TOP);
        cornerRadius = (int) typedArray.getDimension(R.styleable.YYRoundRectLayout_round_rect_radius,
                getResources().getDimension(R.dimen.ycloud_bottom_half_dialog_radius));
        typedArray.recycle();
        // A non-null background makes the framework call draw for this ViewGroup, and the clipping
        // depends on that call.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    private void updateClipPath() {
        if (getWidth() == lastWidth
                && getHeight() == lastHeight
                && lastRadius == cornerRadius
                && lastMode == roundMode) {
            return;
        }
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = cornerRadius;
        lastMode = roundMode;
        clipPath.reset();
        RectF rectF = new RectF(0, 0, lastWidth, lastHeight);
        switch (roundMode) {
            case MODE_ALL:
                clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case MODE_LEFT:
                // Radii pairs go top-left, top-right, bottom-right, bottom-left, each as x then y.
                // MODE_LEFT rounds the first and last pairs.
                clipPath.addRoundRect(rectF, new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
            case MODE_TOP:
                clipPath.addRoundRect(rectF, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case MODE_RIGHT:
                clipPath.addRoundRect(rectF, new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
                break;
            case MODE_BOTTOM:
                clipPath.addRoundRect(rectF, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
        }
    }

    public static void refreshClipRect(CornerRectLayout view) {
        view.computeClipRect();
    }

    private void computeClipRect() {
        switch (roundMode) {
            case MODE_NONE:
                clipRect = null;
                break;
            case MODE_ALL:
                clipRect = new Rect(0, 0, getWidth(), getHeight());
                break;
            case MODE_LEFT:
                clipRect = new Rect(0, 0, getWidth() + cornerRadius, getHeight());
                break;
            // Extending the rectangle by cornerRadius pushes the unrounded corners outside the
            // view. Example: MODE_TOP at 300x200 with radius 16 gives Rect(0,0,300,216), so the
            // bottom corners lie below the view and stay square.
            case MODE_TOP:
                clipRect = new Rect(0, 0, getWidth(), getHeight() + cornerRadius);
                break;
            case MODE_RIGHT:
                clipRect = new Rect(-cornerRadius, 0, getWidth(), getHeight());
                break;
            case MODE_BOTTOM:
                clipRect = new Rect(0, -cornerRadius, getWidth(), getHeight());
                break;
            default:
                break;
        }
    }

    public static Rect getClipRect(CornerRectLayout view) {
        return view.clipRect;
    }

    public static int getCornerRadius(CornerRectLayout view) {
        return view.cornerRadius;
    }
}
