/*
 * Links one recycled page view and its holder to the data item and data position it currently
 * shows, along with its scroll offset. data and dataPosition start unset and are assigned after
 * construction.
 */
package com.yy.mobile.baseapi.verticalswitch;

import android.view.View;

public class ScrollItem<T> {
    public View view;

    public T data;

    public int viewIndex;

    public int dataPosition;

    public float scrollOffset;

    public ViewSwitchAdapter.ViewHolder viewHolder;

    public ScrollItem(View view, int viewIndex, ViewSwitchAdapter.ViewHolder viewHolder) {
        this.view = view;
        this.viewIndex = viewIndex;
        this.viewHolder = viewHolder;
    }

    /**
     * Prints the view's current Y position under the mView label, not the view itself.
     */
    @Override
    public String toString() {
        return "ScrollItem{" +
                "mView=" + view.getY() +
                ", data=" + data +
                ", viewIndex=" + viewIndex +
                ", dataPosition=" + dataPosition +
                '}';
    }
}
