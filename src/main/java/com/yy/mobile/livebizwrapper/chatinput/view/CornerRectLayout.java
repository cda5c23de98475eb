/*
 * A RelativeLayout that clips its drawing so that the two corners on one chosen side, or all four,
 * are rounded by cornerRadius. On Lollipop and newer, draw turns on outline clipping and installs
 * an outline provider whose rounded rectangle comes from updateClipRect. On older versions it
 * clips the canvas to clipPath, which updatePath rebuilds only when size, radius or mode changed
 * since the last build. The setters store the new value and post an invalidate so that the next
 * draw uses it. MODE_NONE draws unclipped and turns outline clipping back off.
 */
package com.yy.mobile.livebizwrapper.chatinput.view;

import android.content.Context;
import android.content.res.Resources;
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
     * The mode decides which side's corners are rounded. It is read from the biz_round_rect_mode
     * attribute and switched on in draw, updateClipRect and updatePath.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_TOP = 3;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_BOTTOM = 5;

    /**
     * Defaults to MODE_TOP when the attribute is absent. A value outside 0..5 matches no case in
     * updateClipRect or updatePath.
     */
    public int roundMode;

    public int cornerRadius;
    public Rect clipRect;
    public Path clipPath;
    /**
     * These are the inputs of the last clipPath build. They all start at zero, and the default
     * mode is MODE_TOP, so the first updatePath call always builds the path.
     */
    public int lastWidth, lastHeight, lastCornerRadius, lastRoundMode;


    public CornerRectLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CornerRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    @Override
    public void draw(Canvas canvas) {
        if (roundMode != MODE_NONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.draw(canvas);
                // The framework calls getOutline to get the shape that clips this view.
                // updateClipRect runs inside getOutline, so the rect follows the current size,
                // mode and radius.
                setClipToOutline(true);
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        updateClipRect();
                        if (clipRect != null) {
                            outline.setRoundRect(clipRect, cornerRadius);
                        } else {
                            outline.setEmpty();
                        }
                    }
                });
            } else {
                // Saving and then restoring to this count keeps the path clip limited to this
                // view's own drawing.
                int layer = canvas.save();
                updatePath();
                canvas.clipPath(clipPath);
                super.draw(canvas);
                canvas.restoreToCount(layer);
            }
        } else {
            // This undoes the outline clipping that an earlier rounded mode turned on, once the
            // mode becomes MODE_NONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getClipToOutline()) {
                setClipToOutline(false);
            }
            super.draw(canvas);
        }
    }


    /**
     * Set corner radius
     *
     * @param cornerRadius
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // postInvalidate can be called off the UI thread. The next draw sees a radius different
        // from lastCornerRadius, so it rebuilds the path.
        postInvalidate();
    }


    /**
     * Set the mode of rounding
     * @param roundMode
     */
    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        postInvalidate();
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        Resources resources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BizRoundRectLayout);
        roundMode =typedArray.getInteger(R.styleable.BizRoundRectLayout_biz_round_rect_mode,MODE_TOP);
        // The radius falls back to a dimension resource, and the cast drops any fractional pixels.
        cornerRadius = (int) typedArray.getDimension(R.styleable.BizRoundRectLayout_biz_round_rect_radius,
                resources.getDimension(R.dimen.ycloud_bottom_half_dialog_radius));
        typedArray.recycle();

        setBackground(new ColorDrawable(Color.TRANSPARENT));

        clipPath = new Path();
        // With a single rounded rectangle in the path, EVEN_ODD fills the same area as the default
        // rule.
        clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    /**
     * The rect is pushed out past the edge opposite the rounded side by cornerRadius, so those
     * corners fall outside the view and stay square. For example, MODE_TOP at 300x200 with radius
     * 16 gives Rect(0,0,300,216), so only the top two corners show rounding.
     */
    private void updateClipRect() {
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
            case MODE_TOP:
                clipRect = new Rect(0, 0, getWidth(), getHeight() + cornerRadius);
                break;
            case MODE_RIGHT:
                clipRect = new Rect(-cornerRadius, 0, getWidth(), getHeight());
                break;
            case MODE_BOTTOM:
                clipRect = new Rect(0, -cornerRadius, getWidth(), getHeight());
                break;
        }
    }

    private void updatePath() {
        // The check skips rebuilding when nothing that shapes the path has changed since the last
        // call.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastCornerRadius == cornerRadius && lastRoundMode == roundMode) {
            return;
        }

        lastWidth = getWidth();
        lastHeight = getHeight();
        lastCornerRadius = cornerRadius;
        lastRoundMode = roundMode;
        clipPath.reset();

        RectF rectF = new RectF(0, 0, lastWidth, lastHeight);
        switch (roundMode) {
            case MODE_ALL:
                clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case MODE_LEFT:
                // The radii array holds x,y pairs for top-left, top-right, bottom-right and
                // bottom-left in that order. Here only top-left and bottom-left get the radius.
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
}
