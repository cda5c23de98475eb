package com.yy.mobile.liveapi.touch.itouchview;

import android.view.MotionEvent;

/**
 * Unlike the void touch handlers in this package, the boolean result decides whether dispatch
 * continues.
 */
public interface ArenaMediaWatchVideoClickView {
    /**
     * 是否消费掉 touch event， 不再继续分发
     * true：消费，不再继续分发
     * false： 不消费，继续 dispatch 给下一个view
     */
    boolean consumeTouchEvent(MotionEvent event);
}
