/*
 * Helpers that build view property animators for scale, translation and alpha. Most of them also
 * start the animation at once and return the animator or set so callers can cancel it or chain
 * listeners. The shared instance holds no state, so the helpers can be called in any order.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class TaskAnimationManager {

    public static TaskAnimationManager instance;

    /**
     * Not synchronized, so two threads calling it at the same moment could each create an
     * instance; that is harmless because the class keeps no state.
     */
    public static TaskAnimationManager getInstance(){
        if( instance==null ){
            instance = new TaskAnimationManager();
        }
        return instance;
    }


    /**
     * Animates scaleX and scaleY together from start to end. The set's duration overrides the
     * children's durations, and the set is started before it is returned.
     */
    public  AnimatorSet createScaleAnimation( View view, Animator.AnimatorListener animatorListener, int during , float start, float end ) {
        ObjectAnimator objectAnimatorX = createPropertyAnimator(view, "scaleX", start, end);
        ObjectAnimator objectAnimatorY = createPropertyAnimator(view, "scaleY", start, end);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(during);
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Single-value animators run from the view's current translation to the target X and Y. This
     * makes the call relative to where the view is now.
     */
    public  AnimatorSet createTranslateAnimation( View view, Animator.AnimatorListener animatorListener, int during , float X, float Y ) {
        ObjectAnimator objectAnimatorX = createSingleValueAnimator(view, "translationX",X);
        ObjectAnimator objectAnimatorY = createSingleValueAnimator(view, "translationY", Y);
        return playAnimatorsTogether(animatorListener, during , objectAnimatorX,objectAnimatorY  );
    }


    public ObjectAnimator createAlphaAnimator(View view, float beginAlpa, float endAlpa) {
        return ObjectAnimator.ofFloat(view, "alpha", beginAlpa, endAlpa);
    }

    /**
     * Starts immediately; a null listener is simply skipped.
     */
    public ObjectAnimator startAlphaAnimation(View view, Animator.AnimatorListener updateListener, int duration, float beginAlpa, float endAlpa) {
        ObjectAnimator objectAnimator = createAlphaAnimator(view, beginAlpa, endAlpa);
        objectAnimator.setDuration(duration);
        if (updateListener != null) objectAnimator.addListener(updateListener);
        objectAnimator.start();
        return objectAnimator;
    }


    public ObjectAnimator createPropertyAnimator(View view, String paramName, float beginValue, float endValue) {
        return ObjectAnimator.ofFloat(view, paramName, beginValue, endValue);
    }

    public ObjectAnimator createSingleValueAnimator(View view, String paramName, float singleValue) {
        return ObjectAnimator.ofFloat(view, paramName, singleValue);
    }

    /**
     * Each animator is added to the set with no ordering between them, so they all start together.
     * The set duration applies to every child. Passing no animators starts an empty set.
     */
    public AnimatorSet playAnimatorsTogether(Animator.AnimatorListener animatorListener, int timeMills, ObjectAnimator... objectAnimators) {
        AnimatorSet animatorSet = new AnimatorSet();
        for (ObjectAnimator value : objectAnimators) {
            animatorSet.playTogether(value);
        }
        animatorSet.setDuration(timeMills);
        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }
        animatorSet.start();
        return animatorSet;
    }




}
