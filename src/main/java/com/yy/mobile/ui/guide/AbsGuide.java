/*
 * Runs the shared show and dismiss sequence for a guide tip, leaving subclasses to add, remove and
 * clear the actual views. show first asks the Intercept whether mKey is blocked, optionally clears
 * earlier guides, schedules the auto-dismiss task when mDelay is positive, adds the view and then
 * notifies the LifeCallback. dismiss reverses this and drops the anchor and tip references, so the
 * anchor must be set again before the next show.
 */
package com.yy.mobile.ui.guide;

import android.os.Handler;
import android.view.View;

import com.yy.mobile.util.log.MLog;

/**
 * Widget that guides the user with a tip view attached to an anchor view.
 */
public abstract class AbsGuide implements Guide {

    public static final String TAG = "AbsGuide";

    public String mKey;
    public boolean mClearBeforeShow = false;
    /**
     * -1 means no auto-dismiss; only values above 0 schedule one, in milliseconds through
     * Handler.postDelayed.
     */
    public long mDelay = -1;
    public boolean mShowing = false;

    public Intercept mIntercept;
    public LifeCallback mLifeCallback;
    public GuideViewBuilder mViewBuilder;

    public View mAnchorView;
    public View mTipView;
    public Handler mHandler;

    public abstract void clearPrevious();
    public abstract void removeGuideView();
    public abstract void addGuideView();
    public abstract void onRelease();

    public Runnable mAutoDismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public AbsGuide(String alias) {
        this.mKey = alias;
    }

    @Override
    public void setClearBeforeShow(boolean clear) {
        this.mClearBeforeShow = clear;
    }

    public void showOnce(LifeCallback lifeCallback) {
        // The DefaultOnce acts as both intercept and life callback, replacing any set before, so
        // after one show under this key later shows are intercepted.
        DefaultOnce defaultOnce = new DefaultOnce(mKey);
        defaultOnce.setNext(lifeCallback);
        setIntercept(defaultOnce);
        setLifeCallback(defaultOnce);
    }

    @Override
    public void dismiss() {
        removeGuideView();
        // Cancels the pending auto-dismiss so that an early manual dismiss is not followed by a
        // second one.
        if (mDelay != -1) {
            if (mHandler != null) {
                mHandler.removeCallbacks(mAutoDismissTask);
            }
        }
        mAnchorView = null;
        mTipView = null;
        if (mLifeCallback != null) {
            mLifeCallback.onDismiss();
        }
        mShowing = false;
    }

    @Override
    public void show() {
        if (mIntercept != null && mIntercept.isIntercepted(mKey)) {
            MLog.infoTagged(TAG, "#show mKey = %s has been intercepted", mKey);
            return;
        }

        if (mClearBeforeShow) {
            clearPrevious();
        }

        if (mDelay > 0) {
            if (mHandler == null) {
                // Created lazily with the no-argument constructor, so it posts to the looper of
                // the thread that first calls show with a delay.
                mHandler = new Handler();
            }
            mHandler.postDelayed(mAutoDismissTask, mDelay);
        }

        addGuideView();
        if (mLifeCallback != null) {
            mLifeCallback.onShow();
        }
        mShowing = true;
    }

    @Override
    public void setDelay(long delay) {
        this.mDelay = delay;
    }

    @Override
    public void setAnchorView(View anchorView) {
        this.mAnchorView = anchorView;
    }

    @Override
    public void setViewBuilder(GuideViewBuilder viewBuilder) {
        this.mViewBuilder = viewBuilder;
    }

    @Override
    public void setIntercept(Intercept intercept) {
        this.mIntercept = intercept;
    }

    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setLifeCallback(LifeCallback lifeCallback) {
        this.mLifeCallback = lifeCallback;
    }
}
