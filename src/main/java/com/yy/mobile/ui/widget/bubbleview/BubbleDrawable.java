/*
 * Draws a speech-bubble shape: a rounded body plus a triangular arrow, both in one Path filled by
 * one anti-aliased Paint. Builder collects sizes, colour, side and arrow placement, and build
 * hands them to the private constructor, which fills nulls with defaults and builds the path once.
 * The arrow is carved out of the given rect: the body is the rect minus the arrow's depth on the
 * chosen side, and the arrow's tip touches the rect's edge. Drawing only replays that path, so
 * bounds set on the drawable later do not move or resize it.
 */
package com.yy.mobile.ui.widget.bubbleview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded-rectangle bubble with a triangular arrow on one side, filled with one colour. Built
 * through {@link Builder}; the rect is the whole bubble including the arrow.
 */
public class BubbleDrawable extends Drawable {

    /** The side the arrow sits on. */
    public enum ArrowLocation {
        /**
         * getValue and mapIntToValue convert between sides and these ints, so changing a number
         * changes which side that stored number picks.
         */
        LEFT(0), RIGHT(1), TOP(2), BOTTOM(3);

        private final int value;

        ArrowLocation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The location with this attribute value; LEFT for an unknown one. */
        public static ArrowLocation mapIntToValue(int value) {
            // Linear scan over the four sides; a value with no match, such as 7 or -1, falls back
            // to LEFT rather than failing.
            for (ArrowLocation location : values()) {
                if (location.value == value) {
                    return location;
                }
            }
            return LEFT;
        }
    }

    /** How the bubble is filled (only a colour here). */
    public enum BubbleType {
        COLOR
    }

    /**
     * The whole bubble area, arrow included; a null rect from the builder becomes an empty RectF,
     * which makes both intrinsic sizes 0.
     */
    private final RectF rect;
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float arrowWidth;
    private final float arrowHeight;
    private final float angle;
    /**
     * Offset of the arrow's start from the body's top (left and right arrows) or left edge (top
     * and bottom arrows); ignored when arrowCenter is set.
     */
    private final float arrowPosition;
    private final boolean arrowCenter;
    private final ArrowLocation arrowLocation;

    private BubbleDrawable(Builder builder) {
        rect = builder.rect != null ? builder.rect : new RectF();
        arrowWidth = builder.arrowWidth;
        arrowHeight = builder.arrowHeight;
        angle = builder.angle;
        arrowPosition = builder.arrowPosition;
        arrowCenter = builder.arrowCenter;
        // A null side falls back to LEFT, so buildPath's switches always get a value.
        arrowLocation = builder.arrowLocation != null ? builder.arrowLocation : ArrowLocation.LEFT;
        paint.setColor(builder.bubbleColor);
        buildPath();
    }

    private void buildPath() {
        // For LEFT and RIGHT, arrowWidth is the depth the body gives up and arrowHeight is the
        // arrow's span along the edge; for TOP and BOTTOM the roles swap. The default branch
        // handles BOTTOM.
        RectF body = new RectF(rect);
        switch (arrowLocation) {
            case LEFT:
                body.left += arrowWidth;
                break;
            case RIGHT:
                body.right -= arrowWidth;
                break;
            case TOP:
                body.top += arrowHeight;
                break;
            default:
                body.bottom -= arrowHeight;
                break;
        }
        path.reset();
        // angle is used as both the x and y corner radius.
        path.addRoundRect(body, angle, angle, Path.Direction.CW);
        Path arrow = new Path();
        boolean vertical = arrowLocation == ArrowLocation.LEFT || arrowLocation == ArrowLocation.RIGHT;
        // Example, LEFT arrow, rect 0,0,200,100, width and height 25, centred: body.left is 25 and
        // start is (0 + 100 - 25) / 2 = 37.5, giving the triangle (25, 37.5), (0, 50), (25, 62.5).
        // Not centred with position 50, start is body.top + 50, so the arrow spans 50 to 75.
        float start = arrowCenter
                ? (vertical ? (body.top + body.bottom - arrowHeight) / 2f : (body.left + body.right - arrowWidth) / 2f)
                : (vertical ? body.top + arrowPosition : body.left + arrowPosition);
        switch (arrowLocation) {
            case LEFT:
                arrow.moveTo(body.left, start);
                arrow.lineTo(rect.left, start + arrowHeight / 2f);
                arrow.lineTo(body.left, start + arrowHeight);
                break;
            case RIGHT:
                arrow.moveTo(body.right, start);
                arrow.lineTo(rect.right, start + arrowHeight / 2f);
                arrow.lineTo(body.right, start + arrowHeight);
                break;
            case TOP:
                arrow.moveTo(start, body.top);
                arrow.lineTo(start + arrowWidth / 2f, rect.top);
                arrow.lineTo(start + arrowWidth, body.top);
                break;
            default:
                arrow.moveTo(start, body.bottom);
                arrow.lineTo(start + arrowWidth / 2f, rect.bottom);
                arrow.lineTo(start + arrowWidth, body.bottom);
                break;
        }
        // Closing adds the triangle's base; the arrow is a separate contour filled together with
        // the body.
        arrow.close();
        path.addPath(arrow);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT because the area outside the rounded corners and beside the arrow is
        // left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The cast truncates, so a 120.7-pixel-wide rect reports 120.
        return (int) rect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) rect.height();
    }

    public static class Builder {
        /**
         * These defaults are used as pixels directly; nothing here scales them by density.
         */
        public static final float DEFAULT_ARROW_WIDTH = 25f;
        public static final float DEFAULT_ANGLE = 20f;
        public static final float DEFAULT_ARROW_HEIGHT = 25f;
        public static final float DEFAULT_ARROW_POSITION = 50f;
        public static final int DEFAULT_BUBBLE_COLOR = Color.RED;

        private RectF rect;
        private float arrowWidth = DEFAULT_ARROW_WIDTH;
        private float angle = DEFAULT_ANGLE;
        private float arrowHeight = DEFAULT_ARROW_HEIGHT;
        private float arrowPosition = DEFAULT_ARROW_POSITION;
        private int bubbleColor = DEFAULT_BUBBLE_COLOR;
        /**
         * Same fallbacks as the drawable's constructor: the LEFT side, and not centred.
         */
        private ArrowLocation arrowLocation = ArrowLocation.LEFT;
        private boolean arrowCenter;

        public Builder rect(RectF rect) {
            this.rect = rect;
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder angle(float angle) {
            this.angle = angle;
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder arrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public Builder bubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public Builder arrowLocation(ArrowLocation arrowLocation) {
            this.arrowLocation = arrowLocation;
            return this;
        }

        public Builder bubbleType(BubbleType bubbleType) {
            return this;
        }

        public Builder arrowCenter(boolean arrowCenter) {
            this.arrowCenter = arrowCenter;
            return this;
        }

        public BubbleDrawable build() {
            return new BubbleDrawable(this);
        }
    }
}
