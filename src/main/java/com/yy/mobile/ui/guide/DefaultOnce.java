/*
 * Limits a guide to one showing with a CommonPref flag stored under the guide key: onShow sets it
 * to true, and isIntercepted blocks once it reads true. Both life callbacks are also forwarded to
 * an optional next callback.
 */
package com.yy.mobile.ui.guide;

import com.yy.mobile.util.pref.CommonPref;

/**
 * Intercept guide design from showing more than once because of repeated trigger conditions.
 */
public class DefaultOnce implements Guide.LifeCallback, Guide.Intercept {

    public String mKey;
    public boolean mIntercepted = false;
    public Guide.LifeCallback mNext;

    public DefaultOnce(String key) {
        this.mKey = key;
    }

    @Override
    public boolean isIntercepted(String key) {
        // The key argument is unused; once true is seen it is cached and the pref is not read
        // again.
        if (mIntercepted) {
            return true;
        } else {
            mIntercepted = CommonPref.getInstance().getBoolean(mKey, false);
            return mIntercepted;
        }
    }

    @Override
    public void onShow() {
        CommonPref.getInstance().putBoolean(this.mKey, true);
        if (mNext != null) {
            mNext.onShow();
        }
    }

    @Override
    public void onDismiss() {
        if (mNext != null) {
            mNext.onDismiss();
        }
    }

    public void setNext(Guide.LifeCallback next) {
        this.mNext = next;
    }

    public Guide.LifeCallback getNext() {
        return mNext;
    }
}
