/*
 * Builds property animations for views. Most methods return an unstarted set that flips visibility
 * through a listener: hiding animations set GONE when they end, and showing ones set VISIBLE when
 * they start. The two horizontal slides start themselves before returning. Height changes go
 * through buildHeightAnimator, which drives layout params from a 1–100 counter. The alpha flash
 * builders work on any target object with an alpha property.
 */
package com.yy.mobile.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.yy.mobile.util.log.MLog;

/**
 * Animator工具类 动画效果的创建
 */
public class AnimatorUtils {


    /**
     * 淡出效果动画达到的View的动画的表现效果
     */
    public static AnimatorSet fadeOut(final View view) {

        // Alpha runs from 1 to 0 over 300 ms. The view becomes GONE only at the end, so it keeps
        // its layout space while fading. The set is returned unstarted.
        AnimatorSet fadeOut = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);

        fadeOut.playTogether(animator);
        fadeOut.setDuration(300);
        fadeOut.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });

        return fadeOut;
    }

    /**
     * 淡入效果动画达到的View的动画的表现效果
     */
    public static AnimatorSet fadeIn(final View view) {

        // Visibility becomes VISIBLE when the animation starts, so the fade from 0 can be seen.
        // The set is returned unstarted.
        AnimatorSet fadeOut = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);

        fadeOut.playTogether(animator);
        fadeOut.setDuration(300);
        fadeOut.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });

        return fadeOut;
    }

    /**
     * 从顶部滑入View的动画的表现效果
     */
    public static AnimatorSet slideInFromTop(final View view) {

        AnimatorSet slideInFromTop = new AnimatorSet();

        int height = view.getHeight();

        // "y" is the absolute position inside the parent, so the view moves from 80 px above the
        // parent's top edge to that edge, whatever its laid-out position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "y", -80.0f, 0.0f);

        slideInFromTop.playTogether(animator);
        slideInFromTop.setDuration(300);
        slideInFromTop.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                view.setVisibility(View.VISIBLE);

            }

        });

        return slideInFromTop;
    }

    /**
     * 向顶部滑出View的动画的表现效果
     */
    public static AnimatorSet slideOutToTop(final View view) {

        AnimatorSet slideOutToTop = new AnimatorSet();

        int height = view.getHeight();

        // Mirrors slideInFromTop: the view ends 80 px above the parent's top and is then set GONE.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "y", 0.0f, -80.0f);

        slideOutToTop.playTogether(animator);
        slideOutToTop.setDuration(300);
        slideOutToTop.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });

        return slideOutToTop;

    }

    public static AnimatorSet slideOutToRight(final View view) {

        AnimatorSet slideOutToRight = new AnimatorSet();
        // With no context, an empty set is returned and not started.
        if (view.getContext() == null) {
            return slideOutToRight;
        }

        int width = ResolutionUtils.getScreenWidth(view.getContext());

        // Moves by the full screen width, so the view ends off the right edge whatever its own
        // width. Unlike the vertical slides, the set is started here, so the caller receives one
        // that is already running.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, width);

        slideOutToRight.playTogether(animator);
        slideOutToRight.setDuration(300);

        slideOutToRight.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        slideOutToRight.start();

        return slideOutToRight;
    }

    public static AnimatorSet slideInFromRight(final View view) {

        AnimatorSet slideInFromRight = new AnimatorSet();
        if (view.getContext() == null) {
            return slideInFromRight;
        }

        int width = ResolutionUtils.getScreenWidth(view.getContext());


        // Starts one screen width to the right and returns to the laid-out position. This set is
        // also started before it is returned.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, 0.0f);

        slideInFromRight.playTogether(animator);
        slideInFromRight.setDuration(300);

        slideInFromRight.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                view.setVisibility(View.VISIBLE);

            }

        });
        slideInFromRight.start();

        return slideInFromRight;
    }

    /**
     * 无限循环的旋转播放动画效果
     */
    public static ObjectAnimator spin(View view) {

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        // Makes one turn every 5000 ms at constant speed and repeats without end until cancelled.
        // Each restart jumps from 359 back to 0 degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 359.0f);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(linearInterpolator);
        return animator;
    }

    /**
     * 放大的效果
     */
    public static AnimatorSet zoomIn(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Fades in while growing from 10% to full size about the view's pivot, over 400 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1f);

        animatorSet.playTogether(alpha, scaleX, scaleY);
        animatorSet.setDuration(400);
        animatorSet.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animatorSet;
    }

    public static AnimatorSet expandHeight(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Height grows from 0 to the parent's full height. The parent must be a ViewGroup, or the
        // cast throws ClassCastException. The set's AccelerateInterpolator makes the growth speed
        // up toward the end.
        animatorSet.playTogether(buildHeightAnimator(view, 0, ((ViewGroup) view.getParent()).getHeight()));
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(200);
        return animatorSet;
    }

    public static AnimatorSet collapseHeight(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts at the distance from the view's top to the parent's bottom: a 1000 px parent with
        // the view's top at 200 gives 800 px, which shrinks to 0.
        animatorSet.playTogether(buildHeightAnimator(view, ((ViewGroup) view.getParent()).getHeight() - view.getTop(), 0));
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(200);
        return animatorSet;
    }

    public static ObjectAnimator flashAlpha(Object target) {
        // Keyframe fractions of 5600 ms: fade in over the first 336 ms (0.06), hold fully visible
        // until 5264 ms (0.94), then fade out over the last 336 ms. It plays once.
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.06f, 1f),
                Keyframe.ofFloat(0.94f, 1f),
                Keyframe.ofFloat(1f, 0f)
        );
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, holderAlpha);
        animator.setDuration(5600);
        return animator;
    }

    public static ObjectAnimator repeatFlashAlpha(Object target) {
        // Each 6000 ms cycle fades in by 600 ms, holds until 3000 ms, fades out by 3600 ms, and
        // stays hidden until 6000 ms, then repeats without end.
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, 1f),
                Keyframe.ofFloat(0.5f, 1f),
                Keyframe.ofFloat(0.6f, 0f),
                Keyframe.ofFloat(1f, 0f)
        );
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, holderAlpha);
        animator.setDuration(6000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }

    public static void startFrameAnimation(final ImageView view) {
        // Does nothing unless the ImageView's drawable is an AnimationDrawable.
        if (view.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) view.getDrawable()).start();
        }
    }

    public static void stopFrameAnimation(final ImageView view) {
        if (view.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) view.getDrawable()).stop();
        }
    }

    /**
     * 将View的高度从start过渡到end的动画
     */
    public static ValueAnimator buildHeightAnimator(final View view, final int start, final int end) {
        // Stays null if setup throws, so the method then returns null.
        ValueAnimator heightAnim = null;

        try {
            // The values 1 to 100 serve only as a percentage counter; the real height is computed
            // in the listener, which lets start and end be any ints.
            heightAnim = ValueAnimator.ofInt(1, 100);
            heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public IntEvaluator evaluator = new IntEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // For example, with start 0 and end 400, value 50 gives fraction 0.5 and a
                    // height of 200; the first value, 1, gives 4 rather than 0.
                    float fraction = (Integer) animation.getAnimatedValue() / 100f;
                    final Integer height = evaluator.evaluate(fraction, start, end);
                    // Writing the layout height and requesting layout on each frame is what
                    // resizes the view. The view must already have layout params.
                    view.getLayoutParams().height = height.intValue();
                    view.requestLayout();
                }
            });
        } catch (Throwable e) {
            MLog.error("buildHeightPropAnim", "[buildHeightPropAnim] error!");
        }

        return heightAnim;
    }
}
