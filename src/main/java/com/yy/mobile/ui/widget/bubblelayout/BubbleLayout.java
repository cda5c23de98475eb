/*
 * Draws the bubble as one filled path in onDraw: the rounded body, inset by arrowHeight on the
 * arrow side, joined with a triangular arrow. The children are then drawn over it. The same inset
 * becomes the view's padding, so the children sit on the body and not on the arrow. Every setter
 * invalidates, and those that change the arrow's side or height also redo the padding. The padding
 * call replaces all four sides, so padding set in XML or earlier does not survive.
 */
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a rounded bubble with an arrow on one side (ArrowDirection value).
 * arrowPosition is the arrow's centre along that side, in pixels from its start; a negative value
 * centres it. The new-style arrow has a rounded tip. Children are padded clear of the arrow.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private int arrowDirection = ArrowDirection.BOTTOM.getValue();
    private float arrowPosition = -1f;
    private float arrowWidth;
    private float arrowHeight;
    private float cornersRadius;
    private int bubbleColor = Color.BLACK;
    private boolean newStyleArrow;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are a 14dp by 7dp arrow and 8dp corners; at density 2 that is 28, 14 and 16
        // pixels.
        arrowWidth = 14 * density;
        arrowHeight = 7 * density;
        cornersRadius = 8 * density;
        // A FrameLayout skips its own onDraw unless told otherwise, and the bubble is painted
        // there.
        setWillNotDraw(false);
        applyArrowPadding();
    }

    public int getArrowDirection() {
        return arrowDirection;
    }

    /**
     * Any int is kept; fromInt reads an unknown value as BOTTOM for both padding and drawing.
     */
    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
        applyArrowPadding();
        invalidate();
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    public void setArrowWidthAndHeight(float width, float height) {
        arrowWidth = width;
        arrowHeight = height;
        applyArrowPadding();
        invalidate();
    }

    public float getCornersRadius() {
        return cornersRadius;
    }

    public void setCornersRadius(float cornersRadius) {
        this.cornersRadius = cornersRadius;
        invalidate();
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        invalidate();
    }

    public void setNewStyleArrow(boolean newStyleArrow) {
        this.newStyleArrow = newStyleArrow;
        invalidate();
    }

    private void applyArrowPadding() {
        // The padding is truncated to whole pixels: 7dp at density 1.5 is 10.5, so 10px.
        int h = (int) arrowHeight;
        ArrowDirection d = ArrowDirection.fromInt(arrowDirection);
        setPadding(d == ArrowDirection.LEFT ? h : 0, d == ArrowDirection.TOP ? h : 0,
                d == ArrowDirection.RIGHT ? h : 0, d == ArrowDirection.BOTTOM ? h : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        ArrowDirection d = ArrowDirection.fromInt(arrowDirection);
        // For a 200x100 view with the arrow at the bottom and arrowHeight 14, the body is 0,0 to
        // 200,86.
        body.set(d == ArrowDirection.LEFT ? arrowHeight : 0, d == ArrowDirection.TOP ? arrowHeight : 0,
                w - (d == ArrowDirection.RIGHT ? arrowHeight : 0), h - (d == ArrowDirection.BOTTOM ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        boolean horizontalSide = d == ArrowDirection.TOP || d == ArrowDirection.BOTTOM;
        float side = horizontalSide ? w : h;
        float half = arrowWidth / 2;
        // The centre is held at least half an arrow width from each end, so the base stays on the
        // side. With side 200 and arrowWidth 28, position 5 becomes 14, and a negative position
        // gives 100.
        float centre = arrowPosition < 0 ? side / 2 : Math.max(half, Math.min(side - half, arrowPosition));
        Path arrow = new Path();
        switch (d) {
            case TOP:
                triangle(arrow, centre - half, arrowHeight, centre, 0, centre + half, arrowHeight);
                break;
            case LEFT:
                triangle(arrow, arrowHeight, centre - half, 0, centre, arrowHeight, centre + half);
                break;
            case RIGHT:
                triangle(arrow, w - arrowHeight, centre - half, w, centre, w - arrowHeight, centre + half);
                break;
            default:
                triangle(arrow, centre - half, h - arrowHeight, centre, h, centre + half, h - arrowHeight);
                break;
        }
        // The union merges arrow and body into one outline, so a single fill covers both without a
        // seam.
        path.op(arrow, Path.Op.UNION);
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        // The bubble is painted before the view's own drawing, and the children are drawn after it
        // in dispatchDraw.
        super.onDraw(canvas);
    }

    private void triangle(Path arrow, float x1, float y1, float tipX, float tipY, float x2, float y2) {
        arrow.moveTo(x1, y1);
        if (newStyleArrow) {
            // The tip is rounded: the sides stop short of it and a curve joins them.
            arrow.lineTo(tipX + (x1 - tipX) * 0.2f, tipY + (y1 - tipY) * 0.2f);
            // With the tip as control point, the curve bends toward the tip without reaching it.
            arrow.quadTo(tipX, tipY, tipX + (x2 - tipX) * 0.2f, tipY + (y2 - tipY) * 0.2f);
        } else {
            arrow.lineTo(tipX, tipY);
        }
        arrow.lineTo(x2, y2);
        arrow.close();
    }
}
