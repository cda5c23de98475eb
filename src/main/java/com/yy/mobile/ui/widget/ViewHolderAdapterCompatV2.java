/*
 * A list-backed adapter that holds the caller's List by reference and calls notifyDataSetChanged
 * after each change made through its helpers. It also records which ViewHolder was last bound at
 * each position, so callers can reach a row's holder by position.
 */
package com.yy.mobile.ui.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ViewHolderAdapterCompatV2<T> extends BaseAdapter {

    public abstract View createView(ViewGroup group, int position);

    public abstract void bindView(ViewHolder holder, int position);

    public List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ViewHolderAdapterCompatV2(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; add, addAll and remove are then ignored rather than
        // creating a list.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end return null; a negative position is not checked and must
        // not be passed.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.createView(parent, position);
            view.setTag(new ViewHolder(view, getItemViewType(position)));
        } else {
            view = convertView;
        }


        ViewHolder holder = (ViewHolder) view.getTag();

        // A recycled holder may still be mapped under its old position, and removing that entry
        // first keeps each holder under one key. Example: the holder that showed row 0 is reused
        // for row 12, so key 0 is dropped and 12 maps to it, and getViewHolder(0) then returns
        // null.
        for (Iterator<ViewHolder> it = viewHolders.values().iterator(); it.hasNext(); ) {
            if (it.next() == holder) {
                it.remove();
            }
        }
        viewHolders.put(new Integer(position), holder);
        bindView(holder, position);
        return view;
    }

    public void addAll(List<T> items) {
        if (null != this.items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        // Removes the first element equal to item, then notifies.
        if (items != null && items.contains(item)) {
            this.items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        if (null != this.items) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Not cleared by setItems or the list helpers, so an entry reflects the last getView for that
     * position until the row is bound again.
     */
    public Map<Integer, ViewHolder> viewHolders = new HashMap<>();

    public ViewHolder getViewHolder(int pos) {
        if (null != viewHolders && viewHolders.containsKey(pos)) {
            return viewHolders.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {
        public View itemView;
        public int viewType;

        public SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView, int viewType) {
            this.itemView = itemView;
            this.viewType = viewType;
        }

        public View getItemView() {
            return itemView;
        }

        public int getViewType() {
            return viewType;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            if (views == null) {
                views = new SparseArray<>();
            }
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }
}
