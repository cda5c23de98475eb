/*
 * Combines gesture and double-tap listening with loading state, a swipe permission check, and
 * direction handling through SwipeContentView.Direction.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview;

import android.view.GestureDetector;

/**
 * 对手势的操作
 *
 */

public interface ISwipe extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    void setLoading(boolean loading);

    boolean isLoading();

    boolean canSwipe();

    void swipeDirection(SwipeContentView.Direction direction, boolean direct);

    void setDirection(SwipeContentView.Direction direction);
}
