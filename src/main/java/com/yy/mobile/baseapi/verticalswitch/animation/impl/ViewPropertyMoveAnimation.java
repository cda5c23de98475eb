/*
 * Performs the same vertical moves as the ObjectAnimator variant, but through each view's own
 * ViewPropertyAnimator from animate(). Forward and backward steps change each ScrollItem's
 * scrollOffset and viewIndex before animating to the new offset. moveByOffset leaves those fields
 * unchanged. Each ViewPropertyAnimator starts on its own once configured. The last one configured
 * in a call gets the listener that reports the finished move to the shared MoveAnimCallback.
 */
package com.yy.mobile.baseapi.verticalswitch.animation.impl;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.yy.mobile.baseapi.verticalswitch.ScrollItem;
import com.yy.mobile.baseapi.verticalswitch.animation.AnimParam;
import com.yy.mobile.baseapi.verticalswitch.animation.IMoveAnimation;
import com.yy.mobile.baseapi.verticalswitch.animation.MoveAnimCallback;
import com.yy.mobile.util.BaseAnimatorListener;

import java.util.List;

public class ViewPropertyMoveAnimation implements IMoveAnimation {

    public int distance;
    public MoveAnimCallback callback;
    public List<ScrollItem> scrollItems;
    public List<View> views;

    public ViewPropertyMoveAnimation(int distance, MoveAnimCallback callback, List<ScrollItem> scrollItems, List<View> views) {
        this.distance = distance;
        this.callback = callback;
        this.scrollItems = scrollItems;
        this.views = views;
    }

    @Override
    public void moveForward(final AnimParam param) {
        ViewPropertyAnimator animator = null;
        for (ScrollItem item : scrollItems) {
            // With distance 1920, scrollOffset goes from 0 to 1920 and viewIndex goes up by one
            // before the target is set.
            item.scrollOffset += distance;
            item.viewIndex++;
            animator = item.view.animate().translationY(item.scrollOffset);
        }

        for (View view : views) {
            // Plain views get a fixed target of +distance, not an accumulated one.
            animator = view.animate().translationY(distance);
        }

        attachEndListener(param, animator);
    }

    @Override
    public void moveBackward(final AnimParam param) {
        ViewPropertyAnimator animator = null;
        for (ScrollItem item : scrollItems) {
            item.scrollOffset -= distance;
            item.viewIndex--;
            animator = item.view.animate().translationY(item.scrollOffset);
        }

        for (View view : views) {
            animator = view.animate().translationY(-distance);
        }
        attachEndListener(param, animator);
    }

    // Only the last started animator reports the end of the whole move.
    private void attachEndListener(final AnimParam param, ViewPropertyAnimator animator) {
        // When scrollItems and views are both empty, no animator exists, no listener is set, and
        // onMoveFinished is not called.
        if (animator != null) {
            // setListener replaces any listener already on that view's animator, so only this
            // move's listener stays attached.
            animator.setListener(new BaseAnimatorListener() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onMoveFinished(param);
                }
            });
        }
    }

    @Override
    public void moveByOffset(AnimParam param) {
        ViewPropertyAnimator animator = null;
        for (ScrollItem item : scrollItems) {
            // Here the offset is shown on top of scrollOffset without being stored, so repeated
            // calls do not change scrollOffset.
            animator = item.view.animate().translationY(item.scrollOffset + param.offset);
        }

        for (View view : views) {
            animator = view.animate().translationY(param.offset);
        }
        attachEndListener(param, animator);
    }
}
