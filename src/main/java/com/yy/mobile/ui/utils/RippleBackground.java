/*
 * Draws concentric circles centered in the layout that grow and fade out over and over, staggered
 * in time so they look like ripples. initFromAttributes reads styling from XML and builds one
 * RippleView child and one infinite ObjectAnimator per ripple, grouped in an AnimatorSet.
 * startRippleAnimation and stopRippleAnimation then toggle child visibility and run or end that
 * set, guarded by the animating flag. Views built with the Context-only constructor skip this
 * setup, so they have no ripple children or animator, and start and stop only flip the flag.
 */
package com.yy.mobile.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.yy.union.builtin.R;

import java.util.ArrayList;

/**
 * A ripple background view, it will add ripples continuously from the center of view when open the switch.
 */
public class RippleBackground extends RelativeLayout {

    public static final int DEFAULT_RIPPLE_AMOUNT = 6;
    public static final int DEFAULT_DURATION = 3000;
    public static final float DEFAULT_SCALE = 6.0f;

    public static final int TYPE_FILL = 0;

    public float radius;
    public float strokeWidth;
    public int rippleColor;

    public int duration;
    public int rippleAmount;
    /**
     * Milliseconds between the start delays of successive ripples; fixed at 400 and not read from
     * XML.
     */
    public int rippleDelay;
    /**
     * Any type other than TYPE_FILL draws stroked rings.
     */
    public int type = TYPE_FILL;
    public float scale;

    public Paint paint;
    public boolean animating;
    public AnimatorSet animatorSet;
    public ArrayList<Animator> animators;
    public ArrayList<RippleView> rippleViews = new ArrayList<>();
    public RelativeLayout.LayoutParams layoutParams;

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    /**
     * The single ripple view of ripple background.
     *
     */
    private class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Integer division: a 45 px wide view gives radius 22. For a stroked ring with radius
            // 20 and stroke 2, the view is 44 px, so the circle is drawn at (22, 22) with radius
            // 20 and the stroke stays inside the view.
            float radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }

    }

    /**
     * Start animation from the center.
     */
    public void startRippleAnimation() {
        // The animating check stops a second call from restarting the set.
        if (!isAnimating()) {
            for (RippleView rippleView : rippleViews) {
                if (rippleView != null) {
                    rippleView.setVisibility(View.VISIBLE);
                }
            }
            if (animatorSet != null) {
                animatorSet.start();
            }
            animating = true;
        }
    }

    /**
     * Stop animation.
     */
    public void stopRippleAnimation() {
        // Stopping hides every ring and ends the set; a later start makes them visible and starts
        // the set again.
        if (isAnimating()) {
            for (RippleView rippleView : rippleViews) {
                if (rippleView != null) {
                    rippleView.setVisibility(View.GONE);
                }
            }
            if (animatorSet != null) {
                animatorSet.end();
            }
            animating = false;
        }
    }

    /**
     * Return if it is animating
     */
    public boolean isAnimating(){
        return animating;
    }

    /**
     * Init from xml attributes.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        // The layout editor preview gets no ripples, so attribute reading and child creation are
        // skipped there.
        if (isInEditMode()) {
            return;
        }
        // Without XML attributes the view cannot be configured, so inflating it with null attrs
        // fails at once.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.rippleColor));
        strokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.moblielive_rippleStrokeWidth));
        radius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.moblielive_rippleRadius));
        duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, DEFAULT_DURATION);
        rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, DEFAULT_RIPPLE_AMOUNT);
        scale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, DEFAULT_SCALE);
        type = typedArray.getInt(R.styleable.RippleBackground_rb_type, TYPE_FILL);
        typedArray.recycle();
        rippleDelay = 400;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Fill mode zeroes the stroke width so the circle fills the full radius.
        if (type == TYPE_FILL) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setColor(rippleColor);
        // Each child is sized to hold the circle plus its stroke: radius 20 and stroke 2 give 44
        // px, or 40 px in fill mode, where the stroke is zero.
        int rippleWidth = (int) (2 * (radius + strokeWidth));
        layoutParams = new LayoutParams(rippleWidth, rippleWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();
        // With the defaults (6 ripples, 3000 ms, 400 ms delay), ripple i starts after i*400 ms, so
        // delays run from 0 to 2000 ms. Each ripple grows from scale 1 to 6 while its alpha falls
        // from 1 to 0.
        for (int i = 0; i < rippleAmount; i++) {
            RippleView child = new RippleView(getContext());
            addView(child, layoutParams);
            rippleViews.add(child);
            //set initial state
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);
            child.setAlpha(1.0f);
            //animation
            ObjectAnimator rippleAnimator = ObjectAnimator.ofPropertyValuesHolder(child,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, scale), PropertyValuesHolder.ofFloat(View.SCALE_Y, scale),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0));
            rippleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rippleAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rippleAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rippleAnimator.setStartDelay(i * rippleDelay);
            rippleAnimator.setDuration(duration);
            animators.add(rippleAnimator);
        }
        // playTogether starts all animators at once; the per-animator start delays are what
        // stagger them.
        animatorSet.playTogether(animators);
    }

}
