/*
 * Contract for one list item type: create its view, wrap that view in a holder, then bind an
 * ItemTypeData to the holder; attach carries extra arguments.
 */
package com.yy.mobile.ui.common.baselist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IListTypeView<T> {
    View createView(Context context, ViewGroup parent);

    IViewHolder createViewHolder(Context context, View itemView, Object... attach);

    void bindViewHolder(Context context, IViewHolder holder, ItemTypeData<T> data, Object... attach);
}
