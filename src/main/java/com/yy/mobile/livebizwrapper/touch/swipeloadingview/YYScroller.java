/*
 * Animates an integer x/y position over time in two modes. One is a timed scroll from a start
 * point by a delta, shaped by an interpolator that defaults to a viscous-fluid curve. The other is
 * a fling whose distance and duration come from the start velocity, with progress read from a
 * spline table built once in a static block. A caller starts a run with startScroll or fling, then
 * calls computeScrollOffset each frame and reads getCurrX and getCurrY. All timing is measured
 * from mStartTime using AnimationUtils.currentAnimationTimeMillis. With the flywheel flag set, a
 * new fling adds the velocity of an unfinished run when both axes point the same way.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

// Scroller with a spline-based fling and a viscous-fluid scroll interpolation.
public class YYScroller {

    public float mFlingFriction = ViewConfiguration.getScrollFriction();

    public int mDuration;
    public long mStartTime;

    public int mStartX;
    public int mStartY;

    public int mFinalX;
    public int mFinalY;

    public int mMinX;
    public int mMaxX;
    public int mMinY;
    public int mMaxY;

    public int mCurrX;
    public int mCurrY;
    public float mVelocity;
    public float mDeceleration;
    /**
     * Equals 160 times the display density, so every deceleration derived from it grows with
     * screen density.
     */
    public final float mPhysicalCoeff;

    public float mCurrVelocity;
    public static final int DEFAULT_DURATION = 250;
    public static final int MODE_SCROLL = 0;
    public static final int MODE_FLING = 1;
    public static final float INFLEXION = 0.35F;
    public static final float MID_WEIGHT = 0.5F;
    public static final float START_TENSION = 0.175F;
    public static final float END_TENSION = 0.35000002F;

    public static final float ONE = 1.0F;

    public int mMode;
    /**
     * ln(0.78)/ln(0.9), about 2.358. The spline formulas below use DECELERATION_RATE - 1 (about
     * 1.358) as a divisor.
     */
    public static float DECELERATION_RATE = (float) (Math.log(0.78D) / Math.log(0.9D));
    public boolean mFinishedFlag;

    public float mDeltaX;
    public float mDeltaY;

    public float mDistanceCoefficient;
    /**
     * Total fling distance times the sign of the speed. Since the speed is a hypot result, this is
     * 0 or positive. computeScrollOffset uses it to derive mCurrVelocity.
     */
    public int mSplineDistance;

    public final Interpolator mInterpolator;

    public static final int NB_SAMPLES = 100;
    /**
     * Each table holds 101 entries, one per hundredth of progress, so index i covers progress
     * i/100.
     */
    public static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];
    public static final float[] SPLINE_TIME = new float[NB_SAMPLES + 1];
    public float mDurationReciprocal;
    public boolean mFlywheelFlag;

    /**
     * Used both for the live deceleration (with a scroll friction) and for mDistanceCoefficient
     * (with the fixed 0.84).
     */
    private float computeDeceleration(float friction) {
        return mPhysicalCoeff * 386.0878F * friction;
    }

    /**
     * Affects only flings started afterwards, plus the scroll-mode branch of getCurrVelocity.
     */
    public final void setFriction(float f) {
        mDeceleration = computeDeceleration(f);
        mFlingFriction = f;
    }

    public float getCurrVelocity() {
        // In fling mode this returns the value last stored by computeScrollOffset. Otherwise it
        // takes mVelocity minus mDeceleration times elapsed milliseconds over 2000.
        return mMode == MODE_FLING ? mCurrVelocity : mVelocity - mDeceleration * (float) timePassed() / 2000.0F;
    }

    static {
        // For each alpha = i/100, bisection finds the parameter where a cubic Bézier with inner
        // control values 0.175 and 0.35 reaches alpha within 1e-5. It stores the matching value of
        // a second Bézier, with control values 0.5 and 1, as the position. x_min and y_min carry
        // over between samples because alpha only grows, so each search starts from the last
        // solution.
        float x_min = 0.0F;
        float y_min = 0.0F;
        for (int i = 0; i < NB_SAMPLES; i++) {
            float alpha = (float) i / NB_SAMPLES;
            float x_max = ONE;
            float x = 0.0F;
            do {
                x = x_min + (x_max - x_min) / 2.0F;
                float coef = ONE - x;
                float tension = x * 3.0F * coef;
                float tx = (coef * START_TENSION + x * END_TENSION) * tension + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) {
                    SPLINE_POSITION[i] = tension * (coef * MID_WEIGHT + x) + x * x * x;
                    x_max = ONE;
                    float dy = 0.0F;
                    // Inner search: the opposite mapping, finding where the position curve equals
                    // alpha and storing the time curve there.
                    do {
                        dy = y_min + (x_max - y_min) / 2.0F;
                        float d_coef = ONE - dy;
                        float d_tension = dy * 3.0F * d_coef;
                        float camear = (d_coef * MID_WEIGHT + dy) * d_tension + dy * dy * dy;
                        if (Math.abs(camear - alpha) < 1E-5) {
                            SPLINE_TIME[i] = d_tension * (d_coef * START_TENSION + dy * END_TENSION) + dy * dy * dy;
                            break;
                        }
                        if (camear > alpha) {
                            x_max = dy;
                        } else {
                            y_min = dy;
                        }
                    } while (true);
                    break;
                }
                if (tx > alpha) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            } while (true);
        }
        // Pins both tables to exactly 1 at the end, so the last interval interpolates up to the
        // full distance.
        SPLINE_POSITION[NB_SAMPLES] = SPLINE_TIME[NB_SAMPLES] = ONE;
    }

    public YYScroller(Context context) {
        this(context, null);
    }

    public YYScroller(Context context, Interpolator interpolator) {
        // Flywheel is turned on when the app targets API level 11 or newer.
        this(context, interpolator, (context.getApplicationInfo().targetSdkVersion >= 11));
    }

    public YYScroller(Context context, Interpolator pInterpolator, boolean pFlywheel) {

        // Starts finished, so computeScrollOffset returns false until a run begins.
        mFinishedFlag = true;
        if (pInterpolator == null) {
            mInterpolator = new ViscousFluidInterpolator();
        } else {
            mInterpolator = pInterpolator;
        }

        mPhysicalCoeff = 160.0F * context.getResources().getDisplayMetrics().density;
        mDeceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        mFlywheelFlag = pFlywheel;
        mDistanceCoefficient = computeDeceleration(0.84F);
    }

    /**
     * Changes only the target, not the start time or duration. Scroll mode reads mDeltaY, and
     * fling mode reads mFinalY.
     */
    public void setFinalY(int pY) {
        mFinalY = pY;
        mDeltaY = pY - mStartY;
        mFinishedFlag = false;
    }

    public void startScroll(int pStartX, int pStartY, int pDX, int pDY) {
        startScroll(pStartX, pStartY, pDX, pDY, DEFAULT_DURATION);
    }

    /**
     * A duration of 0 gives an infinite reciprocal, but computeScrollOffset never uses it, because
     * 0 elapsed milliseconds already meets the duration and snaps straight to the end.
     */
    public void startScroll(int pStartX, int pStartY, int pDX, int pDY, int pDuration) {
        mMode = MODE_SCROLL;
        mFinishedFlag = false;
        mDuration = pDuration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = pStartX;
        mStartY = pStartY;
        mFinalX = pStartX + pDX;
        mFinalY = pStartY + pDY;
        mDeltaX = pDX;
        mDeltaY = pDY;
        mDurationReciprocal = (ONE / (float) mDuration);
    }

    public void fling(int pStartX, int pStartY, int pVX, int pVY, int pMinX, int pMaxX, int pMinY, int pMaxY) {

        int velocityX = pVX;
        int velocityY = pVY;
        // If the earlier run had no displacement, hyp is 0 and the old components are NaN. NaN
        // signs never compare equal, so the new velocity is kept unchanged.
        if (mFlywheelFlag && !mFinishedFlag) {
            float currentVelocity = getCurrVelocity();
            float dx = mFinalX - mStartX;
            float dy = mFinalY - mStartY;
            float hyp = (float) Math.hypot(dx, dy);
            float oldVelocityX = (dx / hyp) * currentVelocity;
            float oldVelocityY = (dy / hyp) * currentVelocity;
            float signumX = Math.signum(velocityX);
            float signumY = Math.signum(velocityY);
            float signumVX = Math.signum(oldVelocityX);
            float signumVY = Math.signum(oldVelocityY);
            // Both axis signs must match. With a new velocity of (0, 2000) and an earlier run
            // moving down at 1500, y becomes 3500. The int += float assignment truncates the sum.
            if (signumX == signumVX && signumY == signumVY) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }
        mMode = MODE_FLING;
        mFinishedFlag = false;
        // A zero speed makes splineDeceleration return negative infinity. Duration and distance
        // then both become 0, so the fling ends at its start point on the next step.
        float velocity = (float) Math.hypot(velocityX, velocityY);
        mVelocity = velocity;
        mDuration = splineFlingDuration(velocity);
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = pStartX;
        mStartY = pStartY;

        float coeffX = 1.0F;
        float coeffY = 1.0F;
        if (velocity != 0) {
            coeffX = velocityX / velocity;
            coeffY = velocityY / velocity;
        }

        double totalDistance = splineFlingDistance(velocity);
        mSplineDistance = (int) (totalDistance * Math.signum(velocity));
        mMinX = pMinX;
        mMaxX = pMaxX;
        mMinY = pMinY;
        mMaxY = pMaxY;
        // Each target is the start plus the distance split by the velocity's direction, then
        // clamped to the given bounds.
        mFinalX = pStartX + (int) Math.round(totalDistance * coeffX);
        mFinalX = Math.min(mFinalX, mMaxX);
        mFinalX = Math.max(mFinalX, mMinX);
        mFinalY = pStartY + (int) Math.round(totalDistance * coeffY);
        mFinalY = Math.min(mFinalY, mMaxY);
        mFinalY = Math.max(mFinalY, mMinY);
    }

    private double splineFlingDistance(float velocity) {
        double l = splineDeceleration(velocity);
        double decel = DECELERATION_RATE - 1.0D;
        // Let F be mFlingFriction times mDistanceCoefficient. Then distance = F * e^(about 1.736
        // l). With l = 1 this is about 5.68 F.
        return mFlingFriction * mDistanceCoefficient * Math.exp(DECELERATION_RATE / decel * l);
    }

    private int splineFlingDuration(float velocity) {
        double l = splineDeceleration(velocity);
        double decel = DECELERATION_RATE - 1.0D;
        // Duration in milliseconds is 1000 * e^(l / about 1.358). With l = 1 that gives about 2088
        // ms.
        return (int) (1000.0D * Math.exp(l / decel));
    }

    private double splineDeceleration(float velocity) {
        float indexedVelocity = Math.abs(velocity);
        // l is ln(|v| * 0.35 / F). It is 1 when |v| * 0.35 equals F times e.
        return Math.log(indexedVelocity * INFLEXION / (mFlingFriction * mDistanceCoefficient));
    }

    public void setFinalX(int pX) {
        mFinalX = pX;
        mDeltaX = pX - mStartX;
        mFinishedFlag = false;
    }

    public final void setFinished(boolean pFinished) {
        mFinishedFlag = pFinished;
    }

    public final int getDuration() {
        return mDuration;
    }

    public final int getCurrX() {
        return mCurrX;
    }

    public final int getCurrY() {
        return mCurrY;
    }

    public final int getFinalX() {
        return mFinalX;
    }

    public final int getFinalY() {
        return mFinalY;
    }

    public final int getStartX() {
        return mStartX;
    }

    public final int getStartY() {
        return mStartY;
    }

    public final boolean isFinished() {
        return mFinishedFlag;
    }

    /**
     * Jumps to the end position at once, without waiting for the duration to run out.
     */
    public void finish() {
        mCurrX = mFinalX;
        mCurrY = mFinalY;
        mFinishedFlag = true;
    }

    /**
     * The total duration, counted from mStartTime, becomes elapsed time plus the extension. For
     * example, 100 ms in and extended by 200 gives 300 ms. In fling mode this stretches the spline
     * over the longer time.
     */
    public void extendDuration(int extendDuration) {
        int passedDuration = timePassed();
        mDuration = passedDuration + extendDuration;
        mDurationReciprocal = (ONE / (float) mDuration);
        mFinishedFlag = false;
    }

    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }

    public boolean isScrollingInDirection(float xvel, float yvel) {
        // Each velocity sign must match the sign of the current run's displacement. This is always
        // false once finished.
        return !mFinishedFlag && Math.signum(xvel) == Math.signum(mFinalX - mStartX)
                && Math.signum(yvel) == Math.signum(mFinalY - mStartY);
    }

    public boolean computeScrollOffset() {
        float distanceCoef = ONE;
        float velocityCoef = 0.0F;
        // Returns false only when already finished before the call. The call that reaches the end
        // still returns true, so the caller can apply the final position.
        if (mFinishedFlag) {
            return false;
        }

        int systemClock = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

        if (systemClock >= mDuration) {
            mCurrX = mFinalX;
            mCurrY = mFinalY;
            mFinishedFlag = true;
            return true;
        }

        switch (mMode) {
            case MODE_SCROLL:
                // The fraction of elapsed time goes through the interpolator and scales the stored
                // deltas. See ViscousFluidInterpolator for a worked value.
                float timeCoef = systemClock * mDurationReciprocal;
                float velocityCoef2 = mInterpolator.getInterpolation(timeCoef);
                mCurrX = mStartX + Math.round(velocityCoef2 * mDeltaX);
                mCurrY = mStartY + Math.round(velocityCoef2 * mDeltaY);
                break;

            case MODE_FLING:
                // Progress p lies in [0,1). index = floor(100p), and position is linear between
                // neighbouring samples. For example, p = 0.253 uses samples 25 and 26 and adds
                // 0.003 times their slope. If rounding ever gives index 100, position stays at the
                // end with zero velocity.
                float p = systemClock / (float) mDuration;
                int index = (int) (NB_SAMPLES * p);
                if (index < NB_SAMPLES) {
                    float t_inf = (float) index / NB_SAMPLES;
                    float t_sup = (float) (index + 1) / NB_SAMPLES;
                    float d_inf = SPLINE_POSITION[index];
                    velocityCoef = (SPLINE_POSITION[(index + 1)] - d_inf) / (t_sup - t_inf);
                    distanceCoef = d_inf + (p - t_inf) * velocityCoef;
                }
                // The slope is a distance fraction per duration fraction. Multiplied by the total
                // distance over duration it gives pixels per millisecond, and times 1000 pixels
                // per second.
                mCurrVelocity = (velocityCoef * mSplineDistance / mDuration * 1000.0F);
                mCurrX = mStartX + Math.round((distanceCoef * (mFinalX - mStartX)));
                mCurrX = Math.min(mCurrX, mMaxX);
                mCurrX = Math.max(mCurrX, mMinX);
                mCurrY = mStartY + Math.round((distanceCoef * (mFinalY - mStartY)));
                mCurrY = Math.min(mCurrY, mMaxY);
                mCurrY = Math.max(mCurrY, mMinY);
                // A fling can finish before its duration once rounding and clamping already place
                // it on the target.
                if ((mCurrX == mFinalX) && (mCurrY == mFinalY)) {
                    mFinishedFlag = true;
                }
                break;
        }
        return true;
    }

    /**
     * Interpolator that rises quickly and then eases toward 1. It is rescaled so that inputs 0 and
     * 1 map exactly to 0 and 1.
     */
    static class ViscousFluidInterpolator implements Interpolator {
        /**
         * Controls the viscous fluid effect (how much of it).
         */
        public static final float VISCOUS_FLUID_SCALE = 8.0f;

        /**
         * viscousFluid(1) is about 0.99943, so this is about 1.00057.
         */
        public static final float VISCOUS_FLUID_NORMALIZE;
        public static final float VISCOUS_FLUID_OFFSET;

        static {

            // scales the curve so that an input of 1.0 maps to 1.0
            VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
            // account for very small floating-point error
            VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
        }

        public ViscousFluidInterpolator() {
        }

        public static float viscousFluid(float x) {
            x *= VISCOUS_FLUID_SCALE;
            // After scaling by 8, inputs below 1 follow x - 1 + e^-x, which is 1/e at x = 1.
            // Beyond that point the curve rises from 1/e toward 1 as an exponential, so the two
            // parts meet.
            if (x < 1.0f) {
                x -= (1.0f - (float) Math.exp(-x));
            } else {
                float start = 0.36787945f;// 1/e
                x = 1.0f - (float) Math.exp(1.0f - x);
                x = start + x * (1.0f - start);
            }
            return x;
        }

        @Override
        public float getInterpolation(float input) {
            // For input 0.5, the scaled x is 4, which gives 1/e + (1 - e^-3)(1 - 1/e), about
            // 0.9685. Normalized, that is about 0.969, so a 300 px scroll sits near 291 px halfway
            // through. The offset is added only to positive values, so 0 stays 0.
            final float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
            if (interpolated > 0) {
                return interpolated + VISCOUS_FLUID_OFFSET;
            }
            return interpolated;
        }
    }

}
