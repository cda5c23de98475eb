/*
 * Callbacks SwipeContentView makes to its owner during a swipe: it asks for the view to drag in a
 * direction, and reports scroll progress, flings, direction changes while dragging, the channel
 * switch and the end of the scroll.
 */
package com.yy.mobile.livebizwrapper.touch.swipeloadingview;

import android.view.View;

/**
 * What SwipeContentView asks of its owner while content is dragged, flung and switched.
 */
public interface SwipeViewDelegate {
    View getDragView(SwipeContentView.Direction direction);

    void onScroll(SwipeContentView.Direction from, SwipeContentView.Direction to, int x, int y, float percent, boolean isVerticalScroll);

    void onScrollFinish(SwipeContentView.Direction from, SwipeContentView.Direction to);

    void advancedChannel(SwipeContentView.Direction from, SwipeContentView.Direction to);

    void swipeDirection(SwipeContentView.Direction direction, boolean isDraging);

    void onFling(SwipeContentView.Direction from, SwipeContentView.Direction to, int velocity);
}
