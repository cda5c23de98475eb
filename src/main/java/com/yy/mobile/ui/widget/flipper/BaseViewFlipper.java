/*
 * Rotates a list of items through two reusable child views, flipping between them on a timer with
 * 500 ms in and out animations. bindData copies the list and binds items 0 and 1. flipRunnable
 * then calls showNext every flipInterval ms while the view is on screen. onAnimationEnd, fired by
 * the in-animation, advances curPos and binds the following item into the now hidden child.
 * Auto-flip starts on attach, on becoming visible and after bindData, and stops on detach, on any
 * other visibility, or when the runnable finds the view off screen; the flipping flag stops
 * startAutoFlip from posting a second runnable while one is scheduled.
 */
package com.yy.mobile.ui.widget.flipper;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewFlipper<T, VH extends IFlipperViewHolder>
        extends ViewFlipper
        implements IViewFlipper<T, VH>, Animation.AnimationListener {
    public Context context;
    /**
     * Owned copy of the bound items; bindData replaces its contents instead of keeping the
     * caller's list reference.
     */
    public List<T> data = new ArrayList();

    /**
     * Child 0 and child 1; bindViews reads both back from the children before binding.
     */
    public View firstView;

    public View secondView;

    /**
     * Milliseconds between flips, read each time the runnable is posted, so setFlipInterval
     * applies from the next post.
     */
    public int flipInterval = 5000;

    public static final long FLIP_DURATION = 500L;

    public Handler handler = new SafeDispatchHandler();

    /**
     * Index in data of the item in the visible child, kept modulo data.size().
     */
    public int curPos;

    /**
     * Set when startAutoFlip posts flipRunnable and cleared by stopAutoFlip.
     */
    public boolean flipping = false;

    public Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            // A flip goes ahead only if the global visible rect has a nonzero top and the view's
            // left edge lies in [0, screen width). For example, on a 1080 px wide screen a view
            // whose left edge is at 1080 stops auto-flip.
            Rect rect = new Rect();
            BaseViewFlipper.this.getGlobalVisibleRect(rect);
            int[] location = new int[2];
            BaseViewFlipper.this.getLocationOnScreen(location);
            // 控件在屏幕内可见时才翻页，否则停止
            if ((rect.top != 0) && (location[0] >= 0) && (location[0] < BaseViewFlipper.this.getResources().getDisplayMetrics().widthPixels)) {
                BaseViewFlipper.this.showNext();
                // Reschedules itself, so flips repeat until stopAutoFlip removes the callback;
                // once stopped here, only a later startAutoFlip resumes flipping.
                BaseViewFlipper.this.handler.postDelayed(BaseViewFlipper.this.flipRunnable, BaseViewFlipper.this.flipInterval);
            } else {
                BaseViewFlipper.this.stopAutoFlip();
            }
        }
    };

    public BaseViewFlipper(Context context) {
        this(context, null);
    }

    public BaseViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initChildViews runs inside the constructor, so getItemView is called before any subclass
        // field initializers run.
        initAnimations(context);
        initChildViews();
    }

    private void initAnimations(Context context) {
        this.context = context;
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.pre_loop_view_flip_in);
        animation1.setDuration(FLIP_DURATION);
        setInAnimation(animation1);
        // Only the in-animation gets the listener, so onAnimationEnd runs once per flip.
        animation1.setAnimationListener(this);
        Animation animation2 = AnimationUtils.loadAnimation(this.context, R.anim.pre_loop_view_flip_out);
        animation2.setDuration(FLIP_DURATION);
        setOutAnimation(animation2);
        this.curPos = 0;
    }

    @Override
    public void bindData(List<T> data) {
        // If the new list fails this check, the old data and positions stay, but auto-flip is
        // still restarted below.
        if (!FP.isNullOrEmpty(data)) {
            this.data.clear();
            this.data.addAll(data);
            this.curPos = 0;
            bindViews();
            // If the second view is the one shown, give it item 0 and the hidden view item 1.
            if (!isFirstViewShown()) {
                refreshViewHolders();
            }
        }
        // Stopping first clears flipping, so startAutoFlip posts a fresh full delay of
        // flipInterval from now.
        if (flipping) {
            stopAutoFlip();
        }
        startAutoFlip();
    }

    /**
     * Binds item 0 to child 0 and, when there are at least two items, item 1 to child 1; each
     * child's tag must hold its VH holder for the casts.
     */
    public void bindViews() {
        this.firstView = getChildAt(0);
        this.secondView = getChildAt(1);
        VH holder_1 = (VH) firstView.getTag();
        bindViewHolder(0, holder_1);
        if (data.size() > 1) {
            VH holder_2 = (VH) secondView.getTag();
            bindViewHolder(1, holder_2);
        }
    }

    /**
     * Creates both children from getItemView; bindViews later reads them back as children 0 and 1.
     */
    public void initChildViews() {
        this.firstView = getItemView();
        this.secondView = getItemView();
        addView(this.firstView);
        addView(this.secondView);
    }

    public boolean isFirstViewShown() {
        return this.firstView.getVisibility() == View.VISIBLE;
    }

    public int getCurPos() {
        return this.curPos;
    }
    public void refreshViewHolders() {
        if (!FP.isNullOrEmpty(this.data)) {
            // Example: with 3 items and curPos 2, i is 2 for the shown child and j is 0 for the
            // hidden one.
            int i = getCurPos() % this.data.size();
            int j = (getCurPos() + 1) % this.data.size();
            if (isFirstViewShown()) {
                VH holder_1 = (VH) firstView.getTag();
                bindViewHolder(i, holder_1);
                VH holder_2 = (VH) secondView.getTag();
                bindViewHolder(j, holder_2);
            } else {
                VH holder_3 = (VH) secondView.getTag();
                bindViewHolder(i, holder_3);
                VH holder_4 = (VH) firstView.getTag();
                bindViewHolder(j, holder_4);
            }
        }
    }

    public void startAutoFlip() {
        // Needs more than one item; with a single item nothing is posted and flipping stays false.
        if ((!this.flipping) && (this.data != null)) {
            if (this.data.size() > 1) {
                if (this.handler == null) {
                    this.handler = new SafeDispatchHandler();
                }
               this.handler.postDelayed(this.flipRunnable, this.flipInterval);
                this.flipping = true;
            }
        }
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the in-animation ends, with the new child already shown. For example, with 3
        // items and curPos 2, curPos becomes 0 and item 1 is bound into the hidden child, ready
        // for the next flip.
        if (!FP.isNullOrEmpty(this.data)) {
            this.curPos += 1;
            this.curPos %= this.data.size();
            int i = (this.curPos + 1) % this.data.size();
            if (isFirstViewShown()) {
                VH holder_1 = (VH) this.secondView.getTag();
                bindViewHolder(i, holder_1);
            } else {
                VH holder_2 = (VH) this.firstView.getTag();
                bindViewHolder(i, holder_2);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoFlip();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoFlip();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility other than VISIBLE stops flipping; visibility belongs to changedView,
        // which may be this view or an ancestor.
        switch (visibility){
            case View.VISIBLE:
                startAutoFlip();
                break;
            case View.GONE:
                stopAutoFlip();
                break;
            case View.INVISIBLE:
                stopAutoFlip();
                break;
            default:
                stopAutoFlip();
                break;
        }
    }

    @Override
    public void setFlipInterval(int interval) {
        // Only stores the value; startAutoFlip and flipRunnable read it the next time they post.
        this.flipInterval = interval;
    }

    public void stopAutoFlip() {
        // Does nothing unless flipping is set, so repeated calls have no further effect.
        if (this.flipping) {
            if (this.handler != null) {
                this.handler.removeCallbacks(this.flipRunnable);
                clearAnimation();
                this.flipping = false;
            }
        }
    }
}
