package com.yy.mobile.ui.widget.flipper;

import android.view.View;

import java.util.List;

/** A flipper that pages through data items, binding each item into a reused page view. */
public interface IViewFlipper<T, VH extends IFlipperViewHolder> {
    void bindData(List<T> data);

    /** Binds item position of the data into holder. */
    void bindViewHolder(int position, VH holder);

    /** A new page view, tagged with its holder. */
    View getItemView();
}
