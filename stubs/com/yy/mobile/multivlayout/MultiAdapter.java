// Stand-in for the multi-type vlayout adapter library (not in the tree, not served): one data item's rows.
package com.yy.mobile.multivlayout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;

public abstract class MultiAdapter<T, VH extends RecyclerView.ViewHolder> {
    private Context context;
    private T data;

    void attach(Context context, T data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public T getData() {
        return data;
    }

    public int setItemViewType(int position) {
        return 0;
    }

    public abstract LayoutHelper onCreateLayoutHelper();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract int getItemCount();

    public abstract void onBindViewHolder(VH holder, int position);
}
