/*
 * Draws a pulsing radar effect: radarCount filled circles stacked in the centre of the layout,
 * each scaling from 1 to scale while fading from opaque to transparent, repeating forever. The
 * circles and their animators are built once at construction, in the order attributes, paint,
 * layout params, radars, and they all play together in one AnimatorSet. Each circle's animations
 * are delayed by its index times delayStep, so the rings pulse one after another. The circles
 * start invisible: start makes them visible and runs the set, stop ends it, and release discards
 * the set.
 */
package com.yy.mobile.ui.social.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;

public class RadarLayout extends RelativeLayout implements IRadarAnimation {

    public static final String TAG = "RadarLayout";

    public static final int DEFAULT_RADAR_NUMS = 2;
    public static final int DEFAULT_DURATION = 850;
    public static final float DEFAULT_SCALE = 4.0f;
    public static final int DEFAULT_STROKE_WIDTH = 0;
    public static final int DEFAULT_RADIUS = 64;
    public static final int DEFAULT_COLOR = Color.rgb(0xff, 0xdd, 0x00);

    public int color = DEFAULT_COLOR;
    public float strokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * Start offset between consecutive rings, equal to duration / radarCount. With the defaults,
     * 850 / 2 = 425 ms, so ring 0 starts at once and ring 1 after 425 ms.
     */
    public int delayStep;

    public RelativeLayout.LayoutParams layoutParams;
    public int duration = DEFAULT_DURATION;
    public int radarCount = DEFAULT_RADAR_NUMS;
    public float scale = DEFAULT_SCALE;
    public float radius = DEFAULT_RADIUS;
    /**
     * Guards start and stop so that repeated calls do nothing.
     */
    public boolean running;
    public Paint paint = new Paint();
    public AnimatorSet animatorSet;
    public ArrayList<Animator> animators;

    public RadarLayout(Context context) {
        super(context);
        this.running = false;
        animatorSet = new AnimatorSet();
        animators = new ArrayList<>();
        init(context, null);
    }

    public RadarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.running = false;
        animatorSet = new AnimatorSet();
        animators = new ArrayList<>();
        init(context, attrs);
    }

    public RadarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.running = false;
        animatorSet = new AnimatorSet();
        animators = new ArrayList<>();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Layout previews skip everything, so no rings or animators exist there.
        if (isInEditMode()) {
            MLog.error(TAG, "is in edit mode..");
            return;
        }

        if (attrs != null) {
            loadAttributes(context, attrs);
        }

        initPaint();
        initLayoutParams();
        buildRadars();
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.RadarLayout);

        color = attributesArray.getColor(R.styleable.RadarLayout_radarColor, DEFAULT_COLOR);
        strokeWidth = attributesArray.getDimension(R.styleable.RadarLayout_radarStrokeWidth, DEFAULT_STROKE_WIDTH);
        // The pixel dimension is truncated to a whole number.
        radius = (int) attributesArray.getDimension(R.styleable.RadarLayout_radarRadius, DEFAULT_RADIUS);
        duration = attributesArray.getInt(R.styleable.RadarLayout_radarDuration, DEFAULT_DURATION);
        radarCount = attributesArray.getInt(R.styleable.RadarLayout_radarNums, DEFAULT_RADAR_NUMS);
        scale = attributesArray.getFloat(R.styleable.RadarLayout_radarScale, DEFAULT_SCALE);

        attributesArray.recycle();
    }

    private class RadarView extends View implements IRadarView {

        @Override
        public void onDraw(Canvas canvas) {
            // Half the shorter side: a 256x300 view gives 128, so the circle is centred at
            // (128,128) with radius 128 minus strokeWidth.
            float width = Math.min(getWidth(), getHeight()) / 2;
            // draw circles
            canvas.drawCircle(width, width, width - strokeWidth, paint);
        }

        public RadarView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marker that lets showRadars tell ring views apart from any other children.
     */
    public interface IRadarView {
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        //use the filling style.
        this.strokeWidth = DEFAULT_STROKE_WIDTH;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    private void computeDelayStep() {
        // radarCount must be non-zero, because integer division by zero throws
        // ArithmeticException.
        delayStep = duration / radarCount;
    }

    private void buildRadars() {
        computeDelayStep();
        configureAnimatorSet();
        for (int i = 0; i < radarCount; i++) {
            View radarView = createRadarView();
            // All rings share one centred LayoutParams, so they overlap exactly.
            addView(radarView, layoutParams);
            addRadarAnimations(radarView, i);
        }

        // Called only after every ring has added its three animators, so playTogether receives the
        // full list.
        animatorSet.playTogether(animators);
    }

    private void addRadarAnimations(final View radar, int index) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(radar, "scaleX", 1.0f, scale);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setRepeatMode(ValueAnimator.RESTART);

        scaleXAnim.setStartDelay(delayStep * index);
        scaleXAnim.setDuration(duration);
        animators.add(scaleXAnim);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(radar, "scaleY", 1.0f, scale);
        scaleYAnim.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

        scaleYAnim.setStartDelay(delayStep * index);
        scaleYAnim.setDuration(duration);
        animators.add(scaleYAnim);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(radar, "alpha", 1.0f, 0);
        alphaAnim.setRepeatMode(ValueAnimator.RESTART);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);

        alphaAnim.setInterpolator(new DecelerateInterpolator());
        alphaAnim.setDuration(duration);
        alphaAnim.setStartDelay(index * delayStep);
        animators.add(alphaAnim);
    }

    private void configureAnimatorSet() {
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void initLayoutParams() {
        // The side length is the ring's diameter: with radius 64 and strokeWidth 0, each ring is
        // 128 px square.
        int left = (int) ((radius + this.strokeWidth) * 2);
        layoutParams = new LayoutParams(left, left);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }

    @Override
    public void start() {
        if (!this.isRunning()) {
            // Rings were created INVISIBLE, so they must be shown before the set starts.
            showRadars();
            animatorSet.start();
            running = true;
        }
    }

    @Override
    public void stop() {
        if (this.isRunning()) {
            // Rings are left visible after the set ends.
            animatorSet.end();
            running = false;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void release() {
        if (animatorSet != null) {
            animatorSet.end();
            // start() must not be called after this, because animatorSet stays null. stop() then
            // does nothing, since running is false.
            this.animatorSet = null;
            running = false;
        }
    }

    public View createRadarView() {
        return new RadarView(getContext());
    }

    @Override
    public void showRadars() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IRadarView) {
                child.setVisibility(VISIBLE);
            }
        }
    }
}
