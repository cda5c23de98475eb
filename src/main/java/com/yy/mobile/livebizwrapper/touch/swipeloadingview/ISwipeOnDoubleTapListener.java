package com.yy.mobile.livebizwrapper.touch.swipeloadingview;

import android.view.MotionEvent;

/**
 * A view's tap callback kept in {@link SwipeOnDoubleTapListenerManager}: the room's touch layer
 * calls it when a single tap (one that did not become a double tap) lands inside that view.
 */
public interface ISwipeOnDoubleTapListener {
    void onSingleTapConfirmed(MotionEvent e);
}
