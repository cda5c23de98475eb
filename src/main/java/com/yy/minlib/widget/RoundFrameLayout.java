/*
 * Clips this layout's drawing to rounded corners, either all four or only the two on one side,
 * chosen by roundMode and sized by cornerRadius. On Lollipop and newer it turns on outline
 * clipping with a provider that recomputes roundRect on every outline query. On that path, the
 * rectangle reaches past the view on the sides that should stay square, so those corners fall
 * outside it. On older versions draw() clips the canvas with clipPath, which updatePath rebuilds
 * only when the size, radius or mode has changed since the last build. Both setters only post an
 * invalidation, so their values take effect on the next draw.
 */
package com.yy.minlib.widget;

import android.content.Context;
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
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    /**
     * Values for roundMode: MODE_NONE turns clipping off, MODE_ALL rounds every corner, and each
     * side mode rounds only the two corners on that side.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_TOP = 3;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_BOTTOM = 5;

    /**
     * Clip shape used only below Lollipop; updatePath rebuilds it when any of the four cached
     * values below stops matching the current state.
     */
    public Path clipPath;
    public int cornerRadius;
    /**
     * Size, radius and mode that clipPath was last built for. All start at zero, so the first draw
     * with a non-zero size or mode builds the path.
     */
    public int cachedHeight;
    public int cachedWidth;
    public int cachedCornerRadius;
    public int cachedRoundMode;
    public int roundMode;
    /**
     * Outline rectangle for Lollipop and newer, rebuilt by updateRoundRect on each outline query;
     * null in MODE_NONE, which gives an empty outline.
     */
    public Rect roundRect;


    public RoundFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A background clears the will-not-draw state a FrameLayout starts with, so the overridden
        // draw() is called instead of being skipped in favour of dispatchDraw().
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(Canvas canvas) {
        // With no rounding, outline clipping left on by an earlier mode is switched off so
        // children draw to the square edges again.
        if (roundMode == MODE_NONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getClipToOutline()) {
                setClipToOutline(false);
            }
            super.draw(canvas);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.draw(canvas);
                setClipToOutline(true);
                // The provider reads the current mode and radius each time the outline is
                // requested, so later setter calls change the shape without a new provider.
                setOutlineProvider(new ViewOutlineProvider() {

                    @Override
                    public void getOutline(View view, Outline outline) {
                        refreshBounds(RoundFrameLayout.this);
                        if (getRoundRect(RoundFrameLayout.this) != null) {
                            outline.setRoundRect(getRoundRect(RoundFrameLayout.this), getCornerRadius(RoundFrameLayout.this));
                        } else {
                            outline.setEmpty();
                        }
                    }
                });
            } else {
                // Restoring to the saved count keeps the clip from leaking into whatever the
                // parent draws after this view.
                int count = canvas.save();

                updatePath();
                canvas.clipPath(clipPath);
                super.draw(canvas);

                canvas.restoreToCount(count);
            }
        }
    }

    private void updatePath() {
        // Rebuilding only when something changed avoids recomputing the path on every frame.
        if (getWidth() != cachedWidth || getHeight() != cachedHeight || cachedCornerRadius != cornerRadius || cachedRoundMode != roundMode) {
            cachedWidth = getWidth();
            cachedHeight = getHeight();
            cachedCornerRadius = cornerRadius;
            cachedRoundMode = roundMode;
            clipPath.reset();
            RectF rect = new RectF(0f, 0f, (float) cachedWidth, (float) cachedHeight);
            // Each radii array holds x/y pairs for top-left, top-right, bottom-right and
            // bottom-left; a mode value not listed here leaves the path empty after the reset.
            switch (roundMode) {
                case MODE_ALL:
                    clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
                    break;
                case MODE_BOTTOM:
                    //下边圆角
                    clipPath.addRoundRect(rect, new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
                    break;
                case MODE_TOP:
                    //上边圆角
                    clipPath.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                    break;
                case MODE_RIGHT:
                    //右边圆角
                    clipPath.addRoundRect(rect, new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
                    break;
                case MODE_LEFT:
                    //左边圆角
                    clipPath.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
                    break;
            }
        }
    }

    private void updateRoundRect() {
        switch (roundMode) {
            case MODE_NONE:
                roundRect = null;
                break;
            case MODE_ALL:
                roundRect = new Rect(0, 0, getWidth(), getHeight());
                break;
            case MODE_LEFT:
                // The rectangle is widened past the right edge by the radius so the rounded right
                // corners lie outside the view: width 200, height 100 and radius 20 give
                // (0,0,220,100), and the view cuts it at x=200, leaving only the left corners
                // round.
                roundRect = new Rect(0, 0, getWidth() + cornerRadius, getHeight());
                break;
            case MODE_TOP:
                roundRect = new Rect(0, 0, getWidth(), getHeight() + cornerRadius);
                break;
            case MODE_BOTTOM:
                // Moving the top up by the radius pushes the rounded top corners off the view, so
                // only the bottom ones show; MODE_RIGHT does the same to the left edge.
                roundRect = new Rect(0, -cornerRadius, getWidth(), getHeight());
                break;
            case MODE_RIGHT:
                roundRect = new Rect(-cornerRadius, 0, getWidth(), getHeight());
                break;

        }
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // postInvalidate may be called from any thread; updatePath or the outline provider picks
        // up the new value on the next draw.
        postInvalidate();
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        postInvalidate();
    }

    /**
     * Static helpers through which the anonymous outline provider reaches this layout's state.
     */
    public static void refreshBounds(RoundFrameLayout layout) {
        layout.updateRoundRect();
    }

    public static Rect getRoundRect(RoundFrameLayout layout) {
        return layout.roundRect;
    }

    public static int getCornerRadius(RoundFrameLayout layout) {
        return layout.cornerRadius;
    }


}
