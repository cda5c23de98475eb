/*
 * Rocks a frame layout, together with the children it draws, by animating its rotation in the same
 * way as the image view variant. shake falls back to a default ShakeConfig when given null and
 * passes its values to startShake, which ends any running animation before starting another. This
 * Builder differs in one way: a non-negative count set on it is copied into the config before the
 * duration rules run.
 */
package com.yy.mobile.ui.home.reward.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShakableLayout extends FrameLayout {

    /**
     * Holds the latest animator so stopShake can end it.
     */
    public ValueAnimator animator;

    public ShakableLayout(Context context) {
        super(context);
    }

    public ShakableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShakableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With null, build sees only UNSET values and returns 250 ms, count 5 and 20 degrees.
     */
    public void shake(ShakeConfig config) {
        if (config == null) {
            config = new ShakeConfig.Builder().build();
        }
        startShake(config.getDuration(), config.getCount(), config.getAmplitude());
    }

    private void startShake(long duration, int count, final float amplitude) {
        // Ends a running shake first so that only one animator drives the rotation.
        stopShake();
        // The values 0, 1, 0, -1, 0 swing to one side, then the other, and end level.
        animator = ValueAnimator.ofFloat(0, 1, 0, -1, 0);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Repeats come after the first run, so count 0 plays one cycle and count 5 plays six.
        animator.setRepeatCount(count);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Rotation is in degrees about the layout's pivot.
                setRotation(value * amplitude);
            }
        });
        animator.start();
    }

    public void stopShake() {
        // end() sets the final value 0, so the layout is left level.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public static class ShakeConfig {
        /**
         * Sentinel for the builder fields; build only acts on positive durations and amplitudes
         * and on non-negative counts.
         */
        public static final int UNSET = -1;
        public static final long DEFAULT_DURATION = 250L;
        public static final int DEFAULT_COUNT = 5;
        public static final float DEFAULT_AMPLITUDE = 20F;
        /**
         * These defaults may be overwritten by build; build never writes amplitude, so it stays
         * 20.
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
                // Zero is accepted here, and because it is used as the repeat count it gives a
                // single cycle.
                if (count >= 0) {
                    config.count = count;
                }
                // The per-cycle time is the builder amplitude times 1000, so 0.25f gives 250 ms;
                // UNSET gives -1000, which turns off the branches that need this value.
                long oneDuration = (long) (amplitude * 1000);
                if (duration > 0 && oneDuration > 0) {
                    // The whole-cycle count replaces any count copied above. For example, 1000 ms
                    // at 250 ms per cycle gives 4, and any total under 250 ms gives 1.
                    config.count = Math.max((int) (duration / oneDuration), 1);
                    config.duration = oneDuration;
                } else if (duration > 0) {
                    // The total is divided by the builder's count, or by the default count when
                    // setCount does not hold a positive value.
                    config.duration = duration / (count > 0 ? count : DEFAULT_COUNT);
                } else if (oneDuration > 0) {
                    // When only the amplitude is given, the cycle time comes from it and the count
                    // is the builder's, or 5.
                    config.duration = oneDuration;
                }
                return config;
            }
        }

        /**
         * Private, so instances come from Builder.build.
         */
        private ShakeConfig() {
        }
    }
}
