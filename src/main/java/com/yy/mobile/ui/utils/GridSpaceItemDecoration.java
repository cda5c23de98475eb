/*
 * Sets RecyclerView item offsets for a GridLayoutManager so the outer edges get their own spacing
 * and inner gaps are split evenly between neighbours. Column and row come from the adapter
 * position and the span count, which assumes every item takes one span. Other layout managers get
 * no offsets.
 */
package com.yy.mobile.ui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局，使最外层距离一致的间隙规则<br/>
 *
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Width of the gap between neighbouring columns, with half going to each side of it. The
     * four-argument constructor leaves it at 0, which gives no inner horizontal gap.
     */
    public int totalWidth;
    public final int spaceLeft;
    public final int spaceRight;
    public final int spaceTop;
    public final int spaceBottom;

    public GridSpaceItemDecoration(int spaceTop, int spaceLeft, int spaceRight, int spaceBottom, int totalWidth) {

        this(spaceTop, spaceLeft, spaceRight, spaceBottom);
        this.totalWidth = totalWidth;
    }

    public GridSpaceItemDecoration(int spaceTop, int spaceLeft, int spaceRight, int spaceBottom) {
        this.spaceTop = spaceTop;
        this.spaceLeft = spaceLeft;
        this.spaceRight = spaceRight;
        this.spaceBottom = spaceBottom;
    }

    private boolean isFirstColumn(GridLayoutManager layoutManager, int position) {
        return position % layoutManager.getSpanCount() == 0;
    }

    private boolean isLastColumn(GridLayoutManager layoutManager, int position) {
        int spanCount = layoutManager.getSpanCount();
        return position % spanCount == spanCount - 1;
    }

    private boolean isFirstRow(GridLayoutManager layoutManager, int position) {
        return position < layoutManager.getSpanCount();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int itemPosition = parent.getChildAdapterPosition(view);
            // Every row except the first gets spaceTop above it, and every item gets spaceBottom
            // below it.
            if (!isFirstRow(layoutManager, itemPosition)) {
                outRect.top = spaceTop;
            }
            outRect.bottom = spaceBottom;
            // Example with three spans and totalWidth 20: position 0 gets left spaceLeft and right
            // 10, position 1 gets 10 on both sides, and position 2 gets left 10 and right
            // spaceRight. Each inner gap is therefore 10 + 10 = 20. With a span count of 1 an item
            // is both first and last column; this first branch wins, so its right offset is
            // totalWidth / 2.
            if (isFirstColumn(layoutManager, itemPosition)) {
                outRect.left = spaceLeft;
                outRect.right = totalWidth / 2;
            } else if (isLastColumn(layoutManager, itemPosition)) {
                outRect.left = totalWidth / 2;
                outRect.right = spaceRight;
            } else {
                outRect.left = outRect.right = totalWidth / 2;
            }

        }
    }
}
