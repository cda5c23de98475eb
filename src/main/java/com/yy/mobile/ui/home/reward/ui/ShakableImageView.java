/*
 * Rocks an image view back and forth by animating its rotation. shake takes an optional
 * ShakeConfig, falling back to the builder defaults when it is null, and hands duration, count and
 * amplitude to startShake. startShake ends any running animation before starting a new one.
 * ShakeConfig.Builder turns the values set on it into a per-cycle duration and a repeat count;
 * fields left at UNSET keep the config defaults of 250 ms, count 5 and 20 degrees.
 */
package com.yy.mobile.ui.home.reward.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShakableImageView extends ImageView {

    /**
     * Holds the latest animator so stopShake can end it; each startShake replaces it.
     */
    public ValueAnimator animator;

    public ShakableImageView(Context context) {
        super(context);
    }

    public ShakableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShakableImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null config yields a builder with every field UNSET, so no branch in build fires and the
     * defaults apply: 250 ms per cycle, count 5, 20 degrees.
     */
    public void shake(ShakeConfig config) {
        if (config == null) {
            config = new ShakeConfig.Builder().build();
        }
        startShake(config.getDuration(), config.getCount(), config.getAmplitude());
    }

    private void startShake(long duration, int count, final float amplitude) {
        // Ending the previous run first keeps two animators from writing the rotation at once.
        stopShake();
        // One cycle runs from 0 to 1, back to 0, on to -1 and back to 0, so the view tilts one
        // way, then the other, and finishes upright.
        animator = ValueAnimator.ofFloat(0, 1, 0, -1, 0);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // The repeat count adds runs after the first, so count 5 at 250 ms gives 6 cycles, about
        // 1.5 s in all.
        animator.setRepeatCount(count);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // setRotation takes degrees, so amplitude 20 swings between -20 and 20 around the
                // view's pivot.
                setRotation(value * amplitude);
            }
        });
        animator.start();
    }

    public void stopShake() {
        // end() jumps to the final value 0, which leaves the view unrotated; an animator that has
        // already finished is left alone.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public static class ShakeConfig {
        /**
         * Builder fields start at this sentinel, and build treats any non-positive duration or
         * amplitude as not given.
         */
        public static final int UNSET = -1;
        public static final long DEFAULT_DURATION = 250L;
        public static final int DEFAULT_COUNT = 5;
        public static final float DEFAULT_AMPLITUDE = 20F;
        /**
         * These defaults stay unless build overwrites them; build never writes amplitude, so
         * getAmplitude returns 20.
         */
        public long duration = DEFAULT_DURATION;
        public int count = DEFAULT_COUNT;
        public float amplitude = DEFAULT_AMPLITUDE;

        public long getDuration() {
            return duration;
        }

        public int getCount() {
            return count;
        }

        public float getAmplitude() {
            return amplitude;
        }

        public static class Builder {
            public long duration = UNSET;
            public int count = UNSET;
            public float amplitude = UNSET;
            public float extraAmplitude = UNSET;

            public Builder setAmplitude(float amplitude) {
                this.amplitude = amplitude;
                return this;
            }

            public Builder setExtraAmplitude(float extraAmplitude) {
                this.extraAmplitude = extraAmplitude;
                return this;
            }

            public Builder setCount(int count) {
                this.count = count;
                return this;
            }

            public Builder setDuration(long duration) {
                this.duration = duration;
                return this;
            }

            public ShakeConfig build() {
                ShakeConfig config = new ShakeConfig();
                // The per-cycle duration is the builder amplitude times 1000, so
                // setAmplitude(0.5f) gives 500 ms, and an amplitude of 0 or less keeps it
                // non-positive.
                long oneDuration = (long) (amplitude * 1000);
                if (duration > 0 && oneDuration > 0) {
                    // With both values given, the total is split into whole cycles of oneDuration,
                    // with at least one, and the builder count is ignored. For example, 2000 ms at
                    // 500 ms per cycle gives count 4, and 300 ms gives count 1.
                    config.count = Math.max((int) (duration / oneDuration), 1);
                    config.duration = oneDuration;
                } else if (duration > 0) {
                    // The total duration is divided by the count, which keeps the default when
                    // setCount was not given a positive value. For example, 1000 ms with count 4
                    // gives 250 ms per cycle, and the config count becomes 4.
                    if (count > 0) {
                        config.count = count;
                    }
                    // Integer division can reach 0. For example, 3 ms over count 5 gives 0 ms per
                    // cycle.
                    config.duration = duration / config.count;
                } else if (oneDuration > 0) {
                    // When only the amplitude is given, each cycle takes oneDuration and the count
                    // stays 5.
                    config.duration = oneDuration;
                }
                return config;
            }
        }

        /**
         * Private, so configs are made through Builder.build; their public fields can still be
         * changed afterwards.
         */
        private ShakeConfig() {
        }
    }
}
