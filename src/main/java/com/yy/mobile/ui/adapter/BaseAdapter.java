/*
 * Base RecyclerView adapter that keeps a list of items and binds each position by handing its item
 * to the subclass's bindItem. The list starts null. The add and insert methods create it on
 * demand, while getItemCount, the removes and clearItems treat null as empty. Click listeners are
 * only stored here under an int key, for subclasses or holders to fetch and attach.
 */
package com.yy.mobile.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T,VH extends BaseHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Keyed by a caller-chosen int; putting a second listener under the same key replaces the
     * first.
     */
    public SparseArray<OnItemClickListener> clickListeners = new SparseArray<>();
    public SparseArray<View.OnLongClickListener> longClickListeners = new SparseArray<>();

    public Context context;
    public List<T> items;

    public interface OnItemClickListener {
        void onItemClick(View parent, View itemView);
    }

    public BaseAdapter(Context context){
        this.context=context;
    }

    public abstract void bindItem(VH holder, int position, T item);

    @Override
    public void onBindViewHolder(VH holder, int position){
        // RecyclerView asks for no position while items is null, because getItemCount then reports
        // 0.
        this.bindItem(holder, position, items.get(position));
    }

    public void removeItem(T item){
        if(items ==null) return;
        // indexOf and remove(Object) both match the first element equal to item, so the notified
        // index is the one actually removed.
        int index = items.indexOf(item);
        if (index == (-1)||index>items.size()) {
            return ;
        }
        items.remove(item);
        notifyItemRemoved(index);
    }

    public void removeItemAt(int position){
        if(items ==null) return;

        // Out-of-range positions are ignored; for example, position 3 in a 3-item list returns
        // without change.
        if (position < 0||position>=items.size()) {
            return ;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemLongClickListener(int i, View.OnLongClickListener listener){
        longClickListeners.put(i, listener);
    }

    public void setOnItemClickListener(int i, OnItemClickListener listener){
        clickListeners.put(i, listener);
    }

    public OnItemClickListener getOnItemClickListener(int i){
        return clickListeners.get(i);
    }

    public void addItem(T item){
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.add(item);
        notifyItemChanged(items.size()-1);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void insertItem(T item, int index){
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        // index may run from 0 to size inclusive; outside that range List.add throws
        // IndexOutOfBoundsException before any notify.
        this.items.add(index, item);
        notifyItemChanged(index);
    }

    public void addItems(List<T> items) {
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        // The elements are added, but the argument list itself is not stored; a null argument
        // throws.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void insertItems(int index, List<T> items) {
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.addAll(index, items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if(this.items == null) return;
        this.items.clear();
        notifyDataSetChanged();
    }

}
