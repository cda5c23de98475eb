/*
 * Reserves space below each RecyclerView item except the adapter's last and paints a drawable
 * divider into that gap. getItemOffsets adds the drawable's intrinsic height as bottom offset, and
 * onDraw draws the drawable at each attached child's bottom edge, skipping the last adapter
 * position in both so no trailing line appears.
 */
package com.baidu.xirang.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item decoration - draws a divider below every item except the last
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    /**
     * The id is passed to getDrawable, so it must name a drawable resource; its intrinsic height
     * sets the divider thickness.
     */
    public VerticalSpaceItemDecoration(Context context, int layoutId) {
        mDivider = ContextCompat.getDrawable(context, layoutId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            int position = parent.getChildAdapterPosition(view);
            // With five items, positions 0 to 3 get the divider height as bottom offset and
            // position 4 gets none.
            if (position != adapter.getItemCount() - 1) {
                outRect.bottom = mDivider.getIntrinsicHeight();
            }
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's width between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // The adapter's last item is skipped here as well, matching getItemOffsets, which
            // reserved no gap below it.
            if (adapter != null && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Draws for every attached child except the last item, just below its bottom margin,
            // across the parent's width minus horizontal padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
