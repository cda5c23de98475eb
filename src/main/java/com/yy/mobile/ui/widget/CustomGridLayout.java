package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * A grid whose cells come from a {@link GridAdatper}: setting the adapter replaces every cell with
 * the adapter's views, in order, filling rows of {@link #getColumnCount()} cells (the layout's
 * android:columnCount). A tap on a cell reports the cell view and its index to the
 * {@link OnItemClickListener}.
 */
public class CustomGridLayout extends GridLayout {

    /** Supplies the cells of one grid: how many, and the view of each. */
    public abstract static class GridAdatper {
        public abstract View getView(int index);

        public abstract int getCount();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    private GridAdatper adapter;
    private OnItemClickListener onItemClickListener;

    public CustomGridLayout(Context context) {
        super(context);
    }

    public CustomGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridAdatper getGridAdapter() {
        return adapter;
    }

    public void setGridAdapter(GridAdatper adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            final View cell = adapter.getView(i);
            if (cell == null) {
                continue;
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(cell, index);
                    }
                }
            });
            addView(cell);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
