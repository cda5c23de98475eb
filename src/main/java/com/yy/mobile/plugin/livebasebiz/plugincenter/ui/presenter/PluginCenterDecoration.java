/*
 * Adds horizontal offsets for three items per row, giving outer columns a wider edge margin than
 * inner gaps; vertical offsets are always zero.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PluginCenterDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int edgeSpacing;

    public PluginCenterDecoration(int space) {
        //1.5个space
        this.spacing = space;
        // For example, space 10 gives edgeSpacing 15; the cast truncates, so space 3 gives 4.
        this.edgeSpacing = (int) (1.5 * space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) gives -1 here and falls into the last branch.
        int col = position % 3;
        if (col == 0) {
            outRect.set(edgeSpacing, 0, spacing, 0);
        } else if (col == 1) {
            outRect.set(spacing, 0, spacing, 0);
        } else {
            outRect.set(spacing, 0, edgeSpacing, 0);
        }
    }
}
