/*
 * A BaseAdapter base where subclasses only build and bind row views; the adapter wraps each new
 * view in a ViewHolder stored in its tag, which caches child lookups by id.
 */
package com.yy.mobile.ui.widget;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapterCompat extends BaseAdapter {

    public abstract View createView(ViewGroup group, int position);

    public abstract void bindView(ViewHolder holder, int position);

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public long getItemId(int position) {
        // Always 0 unless overridden, so row ids carry no identity.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.createView(parent, position);
            // The view type is fixed when the view is created; ListView recycles a view only for
            // rows of the same type, so the recorded type stays valid.
            view.setTag(new ViewHolder(view, getItemViewType(position)));
        } else {
            view = convertView;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        bindView(holder, position);
        return view;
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
            // A null lookup result is stored too but reads back as null, so a missing id is
            // searched again on each call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }
}
