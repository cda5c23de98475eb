package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * A grid page (the emotion panels' pages): its cells come from a GridAdatper, one view per index,
 * laid out row by row over the columns the layout gives (android:columnCount), each column taking
 * an equal share of the width. A tap on a cell reaches the OnItemClickListener with the cell's
 * view and its index on this page.
 */
public class CustomGridLayout extends GridLayout {

    /** Supplies the cells of one page. */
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

    /** Replaces every cell with the adapter's views, in index order. */
    public void setGridAdapter(GridAdatper adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View cell = adapter.getView(i);
            if (cell == null) {
                continue;
            }
            final int index = i;
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(cell, params);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(cell, index);
                    }
                }
            });
        }
    }

    public GridAdatper getGridAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
