/*
 * Animates a float along a back ease-out curve that runs past the end value and then settles on
 * it. evaluate turns the animator's fraction into a time, and interpolate maps that time onto the
 * curve.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.previewani;

import android.animation.TypeEvaluator;

public class BounceEvaluator implements TypeEvaluator<Float> {
    public float duration = 0f;

    public final float overshoot = 2.20158f;

    public BounceEvaluator() {
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = fraction * duration;
        Float f = interpolate(t, startValue, endValue - startValue, duration);
        return f.floatValue();
    }

    public BounceEvaluator(float duration) {
        this.duration = duration;
    }

    /**
     * time/duration-1 runs from -1 to 0. At fraction 0 the bracket is 0, giving start, and at
     * fraction 1 it is 1, giving start+distance. At 0.5 the bracket is about 1.15, so the value
     * overshoots by about 15% of distance. duration must be nonzero, or the division gives NaN.
     */
    public Float interpolate(float time, float start, float distance, float duration) {
        time /= duration;
        time = time - 1;
        return distance * (time * time * ((overshoot + 1) * time + overshoot) + 1) + start;
    }
}
