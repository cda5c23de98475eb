/*
 * Builds a GradientDrawable through chained calls: each call sets one property on the drawable at
 * once and returns the builder. Below Jelly Bean, a gradient call replaces the drawable with a new
 * one made from the orientation and colours. For that reason every other setter also records its
 * value in an AttrContainer, and build() replays those values onto the new drawable when a
 * gradient was set. applyTo() calls build() before setting the view background, so the replay
 * happens before the drawable is shown. On Jelly Bean and later no container exists and every
 * recording step is skipped.
 */
package com.yy.mobile.ui.widget.iconfont.shape;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

public class ShapeBuilder implements IShape {

    /**
     * The drawable being configured. Below Jelly Bean a gradient call swaps in a new instance, so
     * read it through build() or after applyTo() rather than keeping the first one.
     */
    public GradientDrawable drawable;
    /**
     * Set only on the pre-Jelly Bean gradient path. build() replays the recorded attributes only
     * while this is true, and nothing clears it, so each later build() replays them again.
     */
    public boolean needsLegacyApply; // 预编译标志,可先构建完毕后再统一应用
    /**
     * Null on Jelly Bean and later; the null check in each setter uses this to decide whether to
     * record the value.
     */
    public AttrContainer attrs; // 属性容器,需要先构建完毕才考虑统一应用

    public ShapeBuilder() {
        drawable = new GradientDrawable();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            attrs = new AttrContainer(); // 初始化属性容器
        }
    }

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    @Override
    public ShapeBuilder stroke(int strokeWidth, int strokeColor) {
        this.drawable.setStroke(strokeWidth, strokeColor);
        if (attrs != null) { // 需要应用预配置
            attrs.setStrokeWidth(strokeWidth);
            attrs.setStrokeColor(strokeColor);
        }
        return this;
    }

    @Override
    public ShapeBuilder shape(int shape) {
        this.drawable.setShape(shape);
        if (attrs != null) {
            attrs.setShape(shape);
        }
        return this;
    }

    @Override
    public ShapeBuilder strokeDashed(int strokeWidth, int strokeColor, int dashWidth, int dashGap) {
        this.drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        if (attrs != null) {
            attrs.setStrokeWidth(strokeWidth);
            attrs.setStrokeColor(strokeColor);
            attrs.setDashWidth(dashWidth);
            attrs.setDashGap(dashGap);
        }
        return this;
    }

    @Override
    public ShapeBuilder cornerRadius(float cornerRadius) {
        this.drawable.setCornerRadius(cornerRadius);
        if (attrs != null) {
            // A single radius is stored as four equal corner radii, so a replay applies it through
            // cornerRadii() rather than setCornerRadius().
            attrs.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        }
        return this;
    }


    @Override
    public ShapeBuilder cornerRadii(float cornerTopLeft, float cornerTopRight, float cornerBottomRight,
                                    float cornerBottomLeft) {
        // GradientDrawable takes eight values, an x and a y radius per corner, in the order shown.
        // Passing each corner radius twice makes every corner circular rather than elliptical.
        this.drawable.setCornerRadii(new float[]{
                // top-left, top-right, bottom-right, bottom-left
                cornerTopLeft, cornerTopLeft, // 左上角
                cornerTopRight, cornerTopRight, // 右上角
                cornerBottomRight, cornerBottomRight, // 右下角
                cornerBottomLeft, cornerBottomLeft // 左下角
        });
        if (attrs != null) {
            attrs.setCornerRadii(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
        }
        return this;
    }

    @Override
    public ShapeBuilder solidColor(int solidColor) {
        this.drawable.setColor(solidColor);
        if (attrs != null) {
            attrs.setSolidColor(solidColor);
        }
        return this;
    }

    /**
     * Shared by gradient(), gradientColors() and, through gradient(), gradientAngle(). From Jelly
     * Bean on, the existing drawable is updated in place and keeps its other settings. Below Jelly
     * Bean a fresh drawable is created, which drops everything set so far until build() replays
     * the recorded attributes. All three colours are always passed, so the centre colour is always
     * part of the gradient.
     */
    private ShapeBuilder applyGradient(GradientDrawable.Orientation orientation, int startColor,
                                       int centerColor, int endColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            drawable.setOrientation(orientation);
            drawable.setColors(new int[]{startColor, centerColor, endColor});
        } else {
            needsLegacyApply = true; // 打上标志
            drawable = new GradientDrawable(orientation, new int[]{startColor, centerColor, endColor});
        }
        return this;
    }

    @Override
    public ShapeBuilder gradientAngle(int angle, int start, int center, int end) {
        GradientDrawable.Orientation ort;
        // The angle is rounded to the nearest multiple of 45 and wrapped into 0 to 315, so 405
        // becomes 45 and -90 becomes 270. Angles grow counterclockwise from left-to-right.
        angle = ((Math.round(angle / 45f) * 45) % 360 + 360) % 360;
        // For example, 100 rounds to 90 and gives BOTTOM_TOP, and 20 rounds to 0 and gives
        // LEFT_RIGHT.
        switch(angle) {
            case 0:
                ort = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 45:
                ort = GradientDrawable.Orientation.BL_TR;
                break;
            case 90:
                ort = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 135:
                ort = GradientDrawable.Orientation.BR_TL;
                break;
            case 180:
                ort = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 225:
                ort = GradientDrawable.Orientation.TR_BL;
                break;
            case 270:
                ort = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 315:
                ort = GradientDrawable.Orientation.TL_BR;
                break;
            // Not reached, since the angle is normalised above.
            default:
                ort = null;
        }
        return gradient(ort, start, center, end);
    }

    @Override
    public ShapeBuilder gradientColors(int startColor, int centerColor, int endColor) {
        // A vertical gradient running from top to bottom.
        return applyGradient(GradientDrawable.Orientation.TOP_BOTTOM, startColor, centerColor, endColor);
    }

    @Override
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int startColor,
                                 int centerColor, int endColor) {
        return applyGradient(orientation, startColor, centerColor, endColor);
    }

    @Override
    public ShapeBuilder gradientCenter(float centerX, float centerY) {
        this.drawable.setGradientCenter(centerX, centerY);
        if (attrs != null) {
            attrs.setGradientCenterX(centerX);
            attrs.setGradientCenterY(centerY);
        }
        return this;
    }

    @Override
    public ShapeBuilder gradientType(int gradientType) {
        this.drawable.setGradientType(gradientType);
        if (attrs != null) {
            attrs.setGradientType(gradientType);
        }
        return this;
    }

    @Override
    public ShapeBuilder size(int width, int height) {
        this.drawable.setSize(width, height);
        if (attrs != null) {
            attrs.setWidth(width);
            attrs.setHeight(height);
        }
        return this;
    }

    @Override
    public ShapeBuilder gradientRadius(float gradientRadius) {
        this.drawable.setGradientRadius(gradientRadius);
        if (attrs != null) {
            attrs.setGradientRadius(gradientRadius);
        }
        return this;
    }

    @Override
    public GradientDrawable build() {
        // On Jelly Bean and later the drawable is already complete, because every setter acted on
        // it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return this.drawable;
        } else {
            // Without a gradient the drawable was never replaced, so the settings already on it
            // stand and no replay is needed.
            if (this.needsLegacyApply) {
                this.applyAttrs();
            }
        }
        return this.drawable;
    }

    /**
     * 应用属性
     */
    private void applyAttrs() {
        if (attrs == null) {
            return;
        }
        // Replays through the public setters, which write to the new drawable and also re-record
        // the same values into attrs. The stroke is always replayed as dashed, using the stored
        // dash values, which are 0 unless strokeDashed() was called. Shape, size, gradient type,
        // centre and radius are replayed even when never set, with their zero defaults.
        shape(attrs.shape)
                .strokeDashed(attrs.strokeWidth, attrs.strokeColor, attrs.dashWidth, attrs.dashGap)
                .cornerRadii(attrs.cornerTopLeft, attrs.cornerTopRight, attrs.cornerBottomRight, attrs.cornerBottomLeft)
                .size(attrs.width, attrs.height)
                .gradientType(attrs.gradientType)
                .gradientCenter(attrs.gradientCenterX, attrs.gradientCenterY)
                .gradientRadius(attrs.gradientRadius);
        // A stored colour of 0 is taken as never set and is not applied, so solidColor(0) is not
        // replayed.
        if (attrs.solidColor != 0) {
            solidColor(attrs.solidColor);
        }
    }

    /**
     * 把GradientDrawable应用到View上
     */
    @Override
    public void applyTo(View view) {
        // Runs first so that a pre-Jelly Bean gradient has its recorded attributes replayed before
        // the drawable is attached.
        build();
        // setBackground exists only from Jelly Bean on; older platforms use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(this.drawable);
        } else {
            view.setBackgroundDrawable(this.drawable);
        }
    }

    /**
     * Holds the last value passed to each setter, field for field, for replay by applyAttrs().
     * Fields that were never set keep Java's 0 defaults. As an inner class, each instance belongs
     * to one builder.
     */
    private class AttrContainer {

        public int width;
        public int height;

        public int shape;

        public int strokeWidth;
        public int dashGap;
        public int dashWidth;
        public int strokeColor;

        public int solidColor;

        public int gradientType;
        public float gradientCenterX;
        public float gradientCenterY;
        public float gradientRadius;

        public float cornerTopLeft;
        public float cornerTopRight;
        public float cornerBottomRight;
        public float cornerBottomLeft;

        public void setShape(int shape) {
            this.shape = shape;
        }

        private void setWidth(int width) {
            this.width = width;
        }

        private void setHeight(int height) {
            this.height = height;
        }

        private void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        private void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        private void setDashGap(int dashGap) {
            this.dashGap = dashGap;
        }

        private void setDashWidth(int dashWidth) {
            this.dashWidth = dashWidth;
        }

        private void setSolidColor(int solidColor) {
            this.solidColor = solidColor;
        }

        private void setGradientType(int gradientType) {
            this.gradientType = gradientType;
        }

        private void setGradientCenterX(float gradientCenterX) {
            this.gradientCenterX = gradientCenterX;
        }

        private void setGradientCenterY(float gradientCenterY) {
            this.gradientCenterY = gradientCenterY;
        }

        private void setGradientRadius(float gradientRadius) {
            this.gradientRadius = gradientRadius;
        }

        /**
         * Stores one radius per corner; cornerRadius() passes the same value four times.
         */
        private void setCornerRadii(float cornerTopLeft, float cornerTopRight, float cornerBottomRight, float cornerBottomLeft) {
            this.cornerTopLeft = cornerTopLeft;
            this.cornerTopRight = cornerTopRight;
            this.cornerBottomRight = cornerBottomRight;
            this.cornerBottomLeft = cornerBottomLeft;
        }

    }

}
