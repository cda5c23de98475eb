/*
 * Allows a pull on a ScrollView when it has no child, or when the touch lies inside its screen
 * bounds and it is scrolled to the top.
 */
package com.yy.mobile.ui.widget.headerviewpager;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewDelegate implements ViewDelegate<ScrollView> {
    /**
     * Scratch buffers, overwritten on each call.
     */
    public final int[] location = new int[2];

    public final Rect rect = new Rect();

    @Override
    public boolean isViewBeingDragged(MotionEvent event, ScrollView view) {
        if (view.getChildCount() == 0) {
            return true;
        }
        view.getLocationOnScreen(this.location);
        int i = this.location[0];
        int j = this.location[1];
        this.rect.set(i, j, i + view.getWidth(), j + view.getHeight());
        int k = (int) event.getRawX();
        int l = (int) event.getRawY();
        if (this.rect.contains(k, l)) {
            return isReadyForPull(view, k - this.rect.left, l - this.rect.top);
        }
        return false;
    }

    @Override
    public boolean isReadyForPull(ScrollView view, float x, float y) {
        // A scrollY of 0 or less means the top is shown; x and y are not used.
        return view.getScrollY()<= 0 ;
    }
}
