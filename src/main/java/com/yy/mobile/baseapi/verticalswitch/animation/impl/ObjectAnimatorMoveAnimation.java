/*
 * Moves scroll items and extra views vertically by running one ObjectAnimator per view on
 * translationY, all started together in a single AnimatorSet. moveForward and moveBackward first
 * change each ScrollItem's stored scrollOffset and viewIndex, then animate the view to the new
 * offset. moveByOffset only shows a temporary shift on top of the stored offsets. Every path ends
 * in playAnimators, which takes the duration from AnimParam and reports back through the shared
 * MoveAnimCallback.
 */
package com.yy.mobile.baseapi.verticalswitch.animation.impl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.yy.mobile.baseapi.verticalswitch.ScrollItem;
import com.yy.mobile.baseapi.verticalswitch.animation.AnimParam;
import com.yy.mobile.baseapi.verticalswitch.animation.IMoveAnimation;
import com.yy.mobile.baseapi.verticalswitch.animation.MoveAnimCallback;
import com.yy.mobile.util.BaseAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class ObjectAnimatorMoveAnimation implements IMoveAnimation {

    /**
     * Step size in pixels for one forward or backward move; it is added to or subtracted from
     * scrollOffset.
     */
    public int distance;
    public MoveAnimCallback callback;
    public List<ScrollItem> scrollItems;
    public List<View> views;

    public Interpolator interpolator;

    public ObjectAnimatorMoveAnimation(int distance, MoveAnimCallback callback, List<ScrollItem> scrollItems, List<View> views) {
        this.interpolator = new DecelerateInterpolator();
        this.distance = distance;
        this.callback = callback;
        this.scrollItems = scrollItems;
        this.views = views;
    }

    @Override
    public void moveForward(AnimParam param) {
        List<Animator> animations = new ArrayList<>();
        // Example with distance 1920: an item at scrollOffset 0 and viewIndex 2 becomes 1920 and
        // 3, and its view is animated to translationY 1920.
        for (ScrollItem item : scrollItems) {
            item.scrollOffset += distance;
            item.viewIndex++;
            Animator animator = createAnimator(item.view, item.scrollOffset);
            animations.add(animator);
        }
        // Extra views go to a fixed translationY of +distance rather than a running total, so
        // repeated forward moves leave them at the same place.
        for (View view : views) {
            Animator animator = createAnimator(view, distance);
            animations.add(animator);
        }
        playAnimators(animations, param);
    }

    @Override
    public void moveBackward(AnimParam param) {
        List<Animator> animations = new ArrayList<>();
        // This mirrors moveForward: an item at 1920 with viewIndex 3 goes back to 0 and 2.
        for (ScrollItem item : scrollItems) {
            item.scrollOffset -= distance;
            item.viewIndex--;
            Animator animator = createAnimator(item.view, item.scrollOffset);
            animations.add(animator);
        }
        for (View view : views) {
            Animator animator = createAnimator(view, -distance);
            animations.add(animator);
        }
        playAnimators(animations, param);
    }

    @Override
    public void moveByOffset(AnimParam param) {
        // The offset is not stored, so the next step starts again from the saved scrollOffset.
        float offset = param.offset;
        List<Animator> animations = new ArrayList<>();
        for (ScrollItem item : scrollItems) {
            Animator animator = createAnimator(item.view, item.scrollOffset + offset);
            animations.add(animator);
        }

        for (View view : views) {
            Animator animator = createAnimator(view, offset);
            animations.add(animator);
        }
        playAnimators(animations, param);
    }

    /**
     * A single-value ofFloat animates translationY from the view's current value to the given
     * target, here named half.
     */
    private Animator createAnimator(View view, float half) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", half);
        translationY.setInterpolator(interpolator);
        return translationY;
    }

    /**
     * Grouping the animators into one set gives one listener for the whole move, so callback fires
     * when the set ends or is cancelled, not once per view.
     */
    private void playAnimators(List<Animator> animations, AnimParam param) {
        AnimatorSet animatorListSet = new AnimatorSet();
        animatorListSet.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                callback.onMoveFinished(param);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onMoveFinished(param);
            }
        });

        animatorListSet.playTogether(animations);
        // The set's duration is applied to every child animator, which keeps all views in step.
        animatorListSet.setDuration(param.duration);
        animatorListSet.start();
    }

}
