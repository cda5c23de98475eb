/*
 * Base for RecyclerView adapters over a list of T that may stay null until the first add.
 * getItemCount reports 0 in that case. Binding passes each position's item to the subclass's
 * onBindItem. The mutators keep the list and the RecyclerView notifications in step. Click and
 * long-click listeners are stored by position.
 */
package com.yy.mobile.livebizwrapper.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Keys are adapter positions at the time of registration. Inserting or removing items does not
     * move them.
     */
    public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

    public List<T> items;
    public Context context;

    public SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public interface OnSingleItemClickListener {
        void onSingleItemClick(int position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItem(holder, position, items.get(position));
    }

    public abstract void onBindItem(VH holder, int position, T item);

    public void removeItem(T item) {
        if (items == null) {
            return;
        }
        int indexOf = items.indexOf(item);
        // remove(item) drops the first equal element, which is the one indexOf found, so the
        // notified index matches the removed row.
        if (indexOf != -1 && indexOf <= items.size()) {
            items.remove(item);
            notifyItemRemoved(indexOf);
        }
    }

    public void removeItemAt(int index) {
        if (items == null) {
            return;
        }
        if (index != -1 && index < items.size()) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemLongClickListener(int position, View.OnLongClickListener listener) {
        longClickListeners.put(position, listener);
    }

    public void setOnItemClickListener(int position, View.OnClickListener listener) {
        clickListeners.put(position, listener);
    }

    public View.OnClickListener getOnItemClickListener(int position) {
        return clickListeners.get(position);
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
        // The new item is last, so a list of 3 notifies index 3.
        notifyItemInserted(items.size() - 1);
    }

    public int getSize() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * index must be in 0..size, or List.add throws IndexOutOfBoundsException.
     */
    public void addItemAt(T item, int index) {
        if (items == null) {
            items = new ArrayList<>();
        }

        items.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * Adopts the caller's list itself, and only the row at index is told to rebind.
     */
    public void setItems(List<T> items, int index) {
        this.items = items;
        notifyItemChanged(index);
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument's list do not reach the
     * adapter. A null argument makes addAll throw.
     */
    public void replaceItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items == null) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }
}
