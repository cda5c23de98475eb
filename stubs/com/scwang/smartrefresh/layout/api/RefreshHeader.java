// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader, not served). Headers implement
// either the shrunk names (a/b) or the readable ones; each shrunk default passes on to its readable twin.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    default void a(RefreshKernel kernel, int height, int maxDragHeight) {
        onInitialized(kernel, height, maxDragHeight);
    }

    default void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /** Pulling: percent of the header height, offset in pixels. */
    default void a(float percent, int offset, int height, int maxDragHeight) {
    }

    /** Springing back after release. */
    default void b(float percent, int offset, int height, int maxDragHeight) {
    }

    default void a(float percentX, int offsetX, int offsetMax) {
        onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    default void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    default boolean a() {
        return isSupportHorizontalDrag();
    }

    default boolean isSupportHorizontalDrag() {
        return false;
    }

    default void a(RefreshLayout layout, int height, int maxDragHeight) {
        onStartAnimator(layout, height, maxDragHeight);
    }

    default void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    /** Returns how long in milliseconds the finish animation takes. */
    default int a(RefreshLayout layout, boolean success) {
        return onFinish(layout, success);
    }

    default int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }

    default void a(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        onStateChanged(layout, oldState, newState);
    }

    default void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
