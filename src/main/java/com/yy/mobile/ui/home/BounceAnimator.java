/*
 * Evaluates a value that moves from startValue past endValue and settles on it, following the
 * overshoot curve in interpolate.
 */
package com.yy.mobile.ui.home;

import android.animation.TypeEvaluator;

public class BounceAnimator implements TypeEvaluator<Float> {

    public final float OVERSHOOT_TENSION = 2.00158f;
    public float mFraction;

    public void setFraction(float fraction) {
        mFraction = fraction;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float endMinusFraction = fraction * mFraction;
        float amountToAdd = (endValue - startValue);
        return interpolate(endMinusFraction, startValue, amountToAdd, mFraction);
    }

    public Float interpolate(float input, float start, float change, float duration) {
        float s = OVERSHOOT_TENSION;
        // With t = input / duration - 1 (equal to fraction when mFraction is nonzero), the result
        // is start + change * (t²((s+1)t + s) + 1): t = -1 gives start and t = 0 gives start +
        // change.
        return change * ((input = (input / duration) - 1) * input * ((s + 1) * input + s) + 1)
                + start;
    }
}
