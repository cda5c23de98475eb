/*
 * Drag-sort grid adapter base; getReorderArray returns null unless a subclass overrides it.
 */
package com.yy.mobile.ui.widget.dragsortgirdview;

import android.widget.BaseAdapter;

public abstract class DragSortAdapter extends BaseAdapter implements
        DragSortGridView.OnReorderContentListener {
    public ReorderArray getReorderArray() {
        return null;
    };

}
