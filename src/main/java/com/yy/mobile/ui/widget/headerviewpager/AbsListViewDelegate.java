/*
 * Decides whether a touch on an AbsListView may start a pull. A list with no adapter or an empty
 * adapter allows it, and a touch outside the list's screen bounds refuses it. Otherwise the list
 * must be scrolled to its very top.
 */
package com.yy.mobile.ui.widget.headerviewpager;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public class AbsListViewDelegate implements ViewDelegate<AbsListView> {
    public final int[] location = new int[2];

    public final Rect rect = new Rect();

    @Override
    public boolean isViewBeingDragged(MotionEvent event, AbsListView view) {
        // Touch and view are compared in screen coordinates: getRawX and getRawY match
        // getLocationOnScreen.
        if ((view.getAdapter() != null) && (!view.getAdapter().isEmpty())) {
            view.getLocationOnScreen(this.location);
            int i = this.location[0];
            int j = this.location[1];
            this.rect.set(i, j, i + view.getWidth(), j + view.getHeight());
            int k = (int) event.getRawX();
            int l = (int) event.getRawY();
            if (this.rect.contains(k, l)) {
                return isReadyForPull(view, k - this.rect.left, l - this.rect.top);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean isReadyForPull(AbsListView view, float x, float y) {
        if (view.getCount() != 0) {
            if (view.getFirstVisiblePosition() == 0) {
                View firstChild = view.getChildAt(0);
                // Example: with paddingTop 10, a first child at top 10 allows the pull, while
                // scrolling it up 1 px to top 9 refuses it.
                if ((firstChild != null) && (firstChild.getTop() >= view.getPaddingTop())) {
                    return true;

                }
            }
            return false;
        }
        return true;
    }
}
