/*
 * Plays a short hint animation on an inflated overlay: an aperture image scales up and then fades
 * while a small icon scales in, waits, and then the view hides itself. show() starts the aperture
 * scale and the icon scale, and posts a chain of runnables on a main-thread handler. hideRunnable
 * fades the aperture and schedules prepareRunnable, which builds the icon's shrink-and-slide
 * animators. When the icon's pop-in ends, finishRunnable is posted after the chosen delay; it
 * posts a red-dot event and calls hide(). hide() clears every pending runnable and animator, so
 * show() can start cleanly again.
 */
package com.yy.mobile.ui.startask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;

/**
 * 弱提示动画的View
 */
public class TaskWeakEffectView {
    private Context context;

    private View rootView;
    private AnimatorSet apertureAnimator;
    private ObjectAnimator fadeAnimator;
    private AnimatorSet iconAnimator;
    private AnimatorSet finishAnimator;

    private RecycleImageView apertureImage;
    private RecycleImageView smallIcon;
    private RelativeLayout.LayoutParams smallIconParams;

    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator translationXAnimator;
    private ObjectAnimator translationYAnimator;

    /**
     * Static, so all instances share one pair of offsets; each constructor overwrites them with
     * the same 17dp and 9dp pixel values.
     */
    private static int translationX;
    private static int translationY;

    private RelativeLayout.LayoutParams layoutParams;

    private int anchorRule;
    private int marginX;
    private int marginY;

    /**
     * Waiting times in milliseconds used by the handler posts; delay holds whichever hold time the
     * last show() picked.
     */
    private final int shortDelay = 1100;
    private final int longDelay = 15100;
    private final int initialDelay = 100;
    private final int hideDelay = 300;
    private int delay = 0;

    /**
     * Weak references let the listener and play-state owners be collected without this view
     * keeping them alive; get() may return null, so each use checks it.
     */
    private WeakReference<TaskEffectController.ITaskAnimationListener> animationListenerRef;
    private WeakReference<TaskEffectController.ITaskControllerPlayState> playStateRef;

    /**
     * Guards show() and hide() so that repeated calls in the same state do nothing.
     */
    private boolean showing = false;

    /**
     * Chooses whether marginX becomes a left or a right margin in getLayoutParams().
     */
    private boolean alignLeft = true;

    /**
     * Runs about 400 ms after show() (100 ms initial delay plus the 300 ms hide delay). It builds
     * animators that shrink the icon to 0.4 and move it right by translationX and up by
     * translationY, and it tells the listener when they end.
     */
    private Runnable prepareRunnable = new Runnable() {
        @Override
        public void run() {
            scaleXAnimator = TaskAnimationManager.getInstance().createPropertyAnimator(smallIcon, "scaleX", 1.0f, 0.4f);
            scaleYAnimator = TaskAnimationManager.getInstance().createPropertyAnimator(smallIcon, "scaleY", 1.0f, 0.4f);
            translationXAnimator = TaskAnimationManager.getInstance().createSingleValueAnimator(smallIcon, "translationX", getTranslationX());
            translationYAnimator = TaskAnimationManager.getInstance().createSingleValueAnimator(smallIcon, "translationY", -getTranslationY());
            finishAnimator = TaskAnimationManager.getInstance().playAnimatorsTogether(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    TaskEffectController.ITaskAnimationListener listener = animationListenerRef != null ? animationListenerRef.get() : null;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            }, 200, translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator);
        }
    };

    /**
     * All runnables go through this main-looper handler, so hide() can drop every pending step
     * with one removeCallbacksAndMessages(null).
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Starts the aperture fade from 1.0 to 0.0, then schedules prepareRunnable; removing it first
     * stops a duplicate from being queued.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeAnimator = TaskAnimationManager.getInstance().startAlphaAnimation(apertureImage, null, 600, 1.0f, 0.0f);
            handler.removeCallbacks(prepareRunnable);
            handler.postDelayed(prepareRunnable, hideDelay);
        }
    };

    /**
     * Last scheduled step: it announces the award red-dot state as true, then tears the effect
     * down through hide().
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            RxBus.getDefault().post(new ICavalierClient_onTaskAwardRedDotState_EventArgs(true));
            hide();
        }
    };

    /**
     * Anchors the view with the given RelativeLayout rule and treats marginX as a right margin.
     */
    public TaskWeakEffectView(Context context, int anchorRule, int marginX, int marginY) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_weak_effect, null);
        translationX = (int) ResolutionUtils.convertDpToPixel(17.0f, BasicConfig.getInstance().getAppContext());
        translationY = (int) ResolutionUtils.convertDpToPixel(9.0f, BasicConfig.getInstance().getAppContext());
        this.anchorRule = anchorRule;
        this.marginX = marginX;
        this.marginY = marginY;
        alignLeft = false;
    }

    /**
     * Anchors the view to the parent's left edge, so marginX is applied as a left margin.
     */
    public TaskWeakEffectView(Context context, int marginX, int marginY) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_task_weak_effect, null);
        translationX = (int) ResolutionUtils.convertDpToPixel(17.0f, BasicConfig.getInstance().getAppContext());
        translationY = (int) ResolutionUtils.convertDpToPixel(9.0f, BasicConfig.getInstance().getAppContext());
        this.anchorRule = RelativeLayout.ALIGN_PARENT_LEFT;
        alignLeft = true;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    /**
     * Looks up the two images only once and starts them invisible; the icon animator's start
     * callback makes them visible.
     */
    private void findViews() {
        if (apertureImage == null) {
            apertureImage = (RecycleImageView) rootView.findViewById(R.id.aperture_img);
            apertureImage.setVisibility(View.INVISIBLE);
        }

        if (smallIcon == null) {
            smallIcon = (RecycleImageView) rootView.findViewById(R.id.task_icon_small);
            smallIcon.setVisibility(View.INVISIBLE);
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * Stays true until the first setAnimationListener call, because that method never replaces a
     * stored reference.
     */
    public boolean hasNoListener() {
        return animationListenerRef == null;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Safe to call more than once: only the first call after show() does the teardown, and it
     * reports the stopped state to the play-state owner.
     */
    public void hide() {
        if (!showing) {
            return;
        }

        rootView.setVisibility(View.INVISIBLE);
        showing = false;

        TaskEffectController.ITaskControllerPlayState playState = playStateRef != null ? playStateRef.get() : null;
        if (playState != null) {
            playState.onPlayStateChanged(false);
        }

        // Drops queued hideRunnable, prepareRunnable and finishRunnable, so a hide during the
        // sequence stops later steps from firing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (apertureAnimator != null) {
            apertureAnimator.cancel();
            apertureAnimator = null;
        }

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        // Listeners are removed before cancel so that cancelling does not run the end callbacks,
        // which would post finishRunnable or notify the animation listener.
        if (iconAnimator != null) {
            iconAnimator.removeAllListeners();
            iconAnimator.cancel();
            iconAnimator = null;
        }

        if (finishAnimator != null) {
            finishAnimator.removeAllListeners();
            finishAnimator.cancel();
            finishAnimator = null;
        }

        // The property animators were already stopped through finishAnimator; clearing them lets
        // prepareRunnable build fresh ones on the next show().
        if (scaleXAnimator != null) {
            scaleXAnimator = null;
        }

        if (scaleYAnimator != null) {
            scaleYAnimator = null;
        }

        if (translationXAnimator != null) {
            translationXAnimator = null;
        }

        if (translationYAnimator != null) {
            translationYAnimator = null;
        }

        if (apertureImage != null) {
            apertureImage.setVisibility(View.INVISIBLE);
        }
        // Resets the slide offsets, so the next show() starts the icon from its layout position.
        if (smallIcon != null) {
            smallIcon.setTranslationX(0);
            smallIcon.setTranslationY(0);
            smallIcon.setVisibility(View.INVISIBLE);
        }
    }

    public static int getTranslationX() {
        return translationX;
    }

    public static int getTranslationY() {
        return translationY;
    }

    public int getMarginX() {
        return marginX;
    }

    public int getMarginY() {
        return marginY;
    }

    /**
     * Built once as a 90dp square at the bottom, aligned by anchorRule. Values given in dp are
     * converted to pixels, so a marginX of 10 gives 10dp worth of pixels. After the first call, a
     * new marginX from setMargins no longer takes effect.
     */
    public RelativeLayout.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            int size = (int) ResolutionUtils.convertDpToPixel(90.0f, BasicConfig.getInstance().getAppContext());
            layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(anchorRule);
            if (alignLeft) {
                layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(marginX, BasicConfig.getInstance().getAppContext());
            } else {
                layoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(marginX, BasicConfig.getInstance().getAppContext());
            }
        }
        // Recomputed on every call, so a marginY changed through setMargins is still applied.
        layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(marginY, BasicConfig.getInstance().getAppContext());
        return layoutParams;
    }

    /**
     * Only stores the values; they take effect on the next getLayoutParams() call, within the
     * limits noted there.
     */
    public void setMargins(int marginX, int marginY) {
        this.marginX = marginX;
        this.marginY = marginY;
    }

    /**
     * Ignored while already showing. The flag chooses between the 15100 ms and 1100 ms hold before
     * finishRunnable ends the effect.
     */
    public void show(boolean isShort) {
        if (showing) {
            return;
        }

        showing = true;
        rootView.setVisibility(View.VISIBLE);

        if (isShort) {
            delay = longDelay;
        } else {
            delay = shortDelay;
        }

        findViews();
        apertureAnimator = TaskAnimationManager.getInstance().createScaleAnimation(apertureImage, null, 700, 0.2f, 1.1f);
        // Clears any stale copy before scheduling, so only one fade is pending.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, initialDelay);
        // The images become visible only when this pop-in starts, and its end starts the hold
        // countdown. Timeline example with a 1100 ms hold: if the pop-in ends at 200 ms,
        // finishRunnable runs at about 1300 ms.
        iconAnimator = TaskAnimationManager.getInstance().createScaleAnimation(smallIcon, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (apertureImage != null) {
                    apertureImage.setVisibility(View.VISIBLE);
                }
                if (smallIcon != null) {
                    smallIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.removeCallbacks(finishRunnable);
                handler.postDelayed(finishRunnable, delay);
            }
        }, 200, 0.4f, 1.0f);
    }

    /**
     * Only the first listener is kept; later calls are ignored, even if the stored reference has
     * since been cleared.
     */
    public void setAnimationListener(TaskEffectController.ITaskAnimationListener listener) {
        if (animationListenerRef == null) {
            animationListenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * Like the listener setter, this stores only the first play-state owner.
     */
    public void setPlayState(TaskEffectController.ITaskControllerPlayState playState) {
        if (playStateRef == null) {
            playStateRef = new WeakReference<>(playState);
        }
    }
}
