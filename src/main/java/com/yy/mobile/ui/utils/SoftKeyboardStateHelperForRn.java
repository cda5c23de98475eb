/*
 * A variant of the keyboard detector that measures against a root height captured once on the
 * first layout. It compares that height with the bottom of the visible frame rather than the
 * frame's height. A fixed 150 px threshold and the keyboardOpen flag mean listeners hear only open
 * and close transitions.
 */
package com.yy.mobile.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.mobile.util.log.MLog;

import java.util.LinkedList;
import java.util.List;

/**
 * 解决软键盘监听问题：监听顶部控件GlobalLayout变化。当RN端明确输入框聚焦，同时打开软键盘，当软键盘弹起又关闭的情况，Android 需要知道软键盘关闭的状态以辅助做一些处理
 **/
public class SoftKeyboardStateHelperForRn implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final String TAG = "SoftKeyboardStateHelper";

    public final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    public boolean keyboardOpen;
    public int keyboardHeight;
    public final View rootView;
    public int rootHeight;
    public boolean initialized = false;

    public SoftKeyboardStateHelperForRn(View rootView) {
        this(rootView, false);
    }

    public interface SoftKeyboardStateListener {
        void onKeyboardClosed();
        void onKeyboardHeightChanged(int height);
    }

    public void setKeyboardOpen(boolean isOpen) {
        this.keyboardOpen = isOpen;
    }
    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    @Override
    public void onGlobalLayout() {
        // The root height is read once and kept, so later changes in root size do not move the
        // baseline.
        if (!initialized) {
            rootHeight = rootView.getRootView().getHeight();
            initialized = true;
        }

        Rect r = new Rect();
        try {
            rootView.getWindowVisibleDisplayFrame(r);
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        try {
            // Example: a rootHeight of 2340 and a visible bottom of 1400 give 940, above 150, so a
            // closed keyboard is reported open with height 940. A difference of exactly 150
            // changes nothing.
            int heightDiff = rootHeight - r.bottom;

            if (!keyboardOpen && heightDiff > 150) {
                keyboardOpen = true;
                notifyKeyboardHeightChanged(heightDiff);
            } else if (keyboardOpen && heightDiff < 150) {
                keyboardOpen = false;
                notifyKeyboardClosed();
            }

        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    public SoftKeyboardStateHelperForRn(View rootView, boolean isOpen) {
        this.rootView = rootView;
        // isOpen seeds the state, so a keyboard already open at creation is not reported again.
        keyboardOpen = isOpen;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }


    public void removeListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }


    private void notifyKeyboardHeightChanged(int height) {
        // keyboardHeight changes only on a closed-to-open transition.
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
}
