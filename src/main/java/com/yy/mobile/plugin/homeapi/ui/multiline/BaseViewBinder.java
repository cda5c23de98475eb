/*
 * Base for multitype item binders that holds the list's IMultiLinePresenter, set when constructed
 * and replaceable later, so subclasses can pass item events to it.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

    public IMultiLinePresenter presenter;

    public BaseViewBinder(IMultiLinePresenter presenter) {
        this.presenter = presenter;
    }

    public IMultiLinePresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(IMultiLinePresenter presenter) {
        this.presenter = presenter;
    }
}
