/*
 * Tracks whether the soft keyboard is open by listening to global layout passes of a root view and
 * comparing the root height with the visible window frame. A state flag means listeners hear only
 * transitions: onKeyboardHeightChanged when the difference first rises above the threshold, and
 * onKeyboardClosed when it drops below. The constructor registers the layout listener and removes
 * it when the view detaches. unregisterLayoutListener and release remove it earlier, and release
 * also drops all listeners.
 */
package com.yy.mobile.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.mobile.util.log.MLog;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = "SoftKeyboardStateHelper";

    public interface SoftKeyboardStateListener {
        void onKeyboardClosed();
        void onKeyboardHeightChanged(int height);
    }

    public static final int DEFAULT_KEYBOARD_THRESHOLD = 100;
    public final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    /**
     * In pixels; a difference exactly equal to the threshold changes nothing.
     */
    public int heightThreshold = DEFAULT_KEYBOARD_THRESHOLD;
    public boolean keyboardOpen;
    public int keyboardHeight;
    public View activityRootView;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    public void setHeightThreshold(int threshold) {
        heightThreshold = threshold;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void unregisterLayoutListener() {
        if (activityRootView != null) {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activityRootView = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        try {
            activityRootView.getWindowVisibleDisplayFrame(r);
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        try {
            // Example: a root height of 1920 and a visible frame from 0 to 1100 give 820, above
            // the default 100, so a closed keyboard flips to open and listeners get 820.
            int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);

            if (!keyboardOpen && heightDiff > heightThreshold) {
                keyboardOpen = true;
                notifyKeyboardHeightChanged(heightDiff);
            } else if (keyboardOpen && heightDiff < heightThreshold) {
                keyboardOpen = false;
                notifyKeyboardClosed();
            }

        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    /**
     * isOpen seeds the state, so a keyboard already up when the helper is created is not reported
     * again on the first layout.
     */
    public SoftKeyboardStateHelper(View activityRootView, boolean isOpen) {
        this.activityRootView = activityRootView;
        keyboardOpen = isOpen;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        activityRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Detaching removes both this attach listener and the layout listener, so a
                // detached view stops driving callbacks.
                view.removeOnAttachStateChangeListener(this);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(SoftKeyboardStateHelper.this);
            }
        });
        MLog.info(TAG, "init activityRootView:" + activityRootView);
    }

    public void setKeyboardOpen(boolean isOpen) {
        this.keyboardOpen = isOpen;
    }

    public void removeListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyKeyboardHeightChanged(int height) {
        // keyboardHeight is updated only on a closed-to-open transition, not on later size changes
        // while the keyboard stays open.
        keyboardHeight = height;
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHeightChanged(height);
            }
        }
    }

    private void notifyKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardClosed();
            }
        }
    }

    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void release() {
        listeners.clear();
        if (activityRootView != null && activityRootView.getViewTreeObserver() != null) {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        activityRootView = null;
    }
}
