/*
 * Base list adapter that keeps items in a list and leaves rendering to subclasses. getView calls
 * createView only when no recycled view is passed in. It then always calls bindView to fill the
 * view for the position. setItems replaces the list and notifies the attached view to refresh.
 */
package com.yy.mobile.ui.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public CommonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        // The list is stored by reference, so later changes to it need another notify. A null list
        // is allowed, and getCount then returns 0.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // A null or empty list returns null. Otherwise a position out of range throws from
        // List.get.
        return items == null || items.isEmpty() ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip createView, so bindView must reset everything it sets, or cells show
        // stale data.
        if (convertView == null) {
            convertView = createView(parent);
        }

        bindView(position, convertView, parent);
        return convertView;
    }

    /**
     * 创建view实例
     *
     * @param parent 父view
     * @return 创建的view实例
     */
    public abstract View createView(ViewGroup parent);

    /**
     * 给view实例绑定数据
     *
     * @param position 当前位置
     * @param convertView  需要绑定数据的view实例
     * @param parent   父view
     */
    public abstract void bindView(final int position, View convertView, ViewGroup parent);
}
