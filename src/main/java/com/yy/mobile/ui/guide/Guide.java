package com.yy.mobile.ui.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Provide basic API for different implementation of guide
 */
public interface Guide {

    public String TAG = "Guide Widget";

    interface GuideViewBuilder {
        View buildView(LayoutInflater inflater);
    }

    /**
     * Return true to stop show() for that alias.
     */
    interface Intercept {
        boolean isIntercepted(String alias);
    }

    /**
     * In AbsGuide, onShow follows adding the view and onDismiss follows removing it.
     */
    interface LifeCallback {
        void onShow();
        void onDismiss();
    }

    /**
     * In AbsGuide this is milliseconds until auto-dismiss; 0 or less disables it.
     */
    void setDelay(long delay);

    /**
     * Set the ViewGroup
     * @param viewGroup
     */
    void setAnchorView(View viewGroup);

    /**
     * Set the viewBuilder
     * @param viewBuilder
     */
    void setViewBuilder(GuideViewBuilder viewBuilder);

    void setIntercept(Intercept intercept);

    void setLifeCallback(Guide.LifeCallback callback);

    /**
     * Specify whether to clear the existed guide for non-permanent
     * @param clear
     */
    void setClearBeforeShow(boolean clear);

    void dismiss();

    void show();
}
