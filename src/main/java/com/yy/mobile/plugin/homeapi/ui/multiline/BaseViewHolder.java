/*
 * Base RecyclerView holder typed by item data and presenter; subclasses must implement bind, while
 * the attach, detach and recycle callbacks do nothing unless overridden.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T, P extends IMultiLinePresenter> extends RecyclerView.ViewHolder {
    public P mPresenter;

    public BaseViewHolder(View itemView, P presenter) {
        super(itemView);
        mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    abstract public void bind(T data);

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onRecycled() {
    }

}
