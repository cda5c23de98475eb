/*
 * Contract for deciding, from a touch, whether a scrollable view sits at its top so that a pull
 * may begin.
 */
package com.yy.mobile.ui.widget.headerviewpager;

import android.view.MotionEvent;
import android.view.View;

public interface ViewDelegate<T extends View> {
    /**
     * 判断View是否处于下拉的位置(ScrollView处于滚动到顶部的位置)
     */
    boolean isViewBeingDragged(MotionEvent event, T view);
    boolean isReadyForPull(T view, float x, float y);
}
