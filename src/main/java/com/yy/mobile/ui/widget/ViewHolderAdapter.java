/*
 * A deprecated BaseAdapter base that creates a holder for each new row view, stores it in the
 * view's tag, and binds data through that holder on every getView.
 */
package com.yy.mobile.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.mobile.util.log.MLog;

@Deprecated
public abstract class ViewHolderAdapter<T extends ViewHolderAdapter.ViewHolder> extends BaseAdapter {
    public static final String TAG = "ViewHolderAdapter";

    public abstract T createViewHolder(ViewGroup group, int position);

    public abstract void bindViewHolder(T holder, int position);

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    @Override
    public abstract long getItemId(int position);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (convertView == null) {
                T holder =  this.createViewHolder(parent, position);
                view = holder.itemView;
                view.setTag(holder);
            }

            @SuppressWarnings("unchecked")
            T holder = (T) view.getTag();
            bindViewHolder(holder, position);
        } catch (Throwable throwable) {
            // Failures are logged. A view whose bind failed is still returned; a failed creation
            // is rethrown, since the list cannot take a null view.
            MLog.errorWithThrowable(TAG, throwable);
            if (view == null) {
                throw new RuntimeException(throwable);
            }
        }
        return view;
    }

    public class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            // Tags the view at construction, so a wrapped view can be rebound later from its tag;
            // as an inner class, a holder needs an adapter instance to be created.
            this.itemView.setTag(this);
        }
    }
}
