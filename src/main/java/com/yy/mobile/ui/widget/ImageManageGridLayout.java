/*
 * Keeps its children in step with two lists: setImageFilePathList, addExtraView and setMaxCount
 * each call rebuild. rebuild clears the layout, adds photo views that Glide loads from files, then
 * adds the extras. onMeasure sizes every child as one square cell from the width. onLayout places
 * child i at row i / 3, column i % 3.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chosen photos, three square cells to a row with itemMargin (dp) between them. The extra
 * views (an add button, say) follow the photos and are left out once maxCount photos are shown.
 * Tapping a photo tells the OnItemClickListener its position in the path list.
 */
public class ImageManageGridLayout extends ViewGroup {
    public static final int COLUMNS = 3;

    /**
     * Upper bound on photos shown; the default sets no practical limit.
     */
    public int maxCount = Integer.MAX_VALUE;
    public int itemMarginPx;
    /**
     * Public, but changes made here directly are not shown until a setter calls rebuild.
     */
    public final List<String> paths = new ArrayList<>();
    public final List<View> extraViews = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public ImageManageGridLayout(Context context) {
        super(context);
    }

    public ImageManageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        rebuild();
    }

    public void setItemMargin(int marginDp) {
        // Converted to pixels once with the current density; for example 4 dp at density 3 gives
        // 12 px.
        itemMarginPx = Math.round(marginDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /**
     * Adds a view shown after the photos; a negative index puts it after the other extra views.
     */
    public void addExtraView(View view, int index) {
        if (index < 0 || index > extraViews.size()) {
            extraViews.add(view);
        } else {
            extraViews.add(index, view);
        }
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setImageFilePathList(List<String> filePaths) {
        paths.clear();
        if (filePaths != null) {
            paths.addAll(filePaths);
        }
        rebuild();
    }

    private void rebuild() {
        // Starting from scratch drops every old photo view, so each rebuild starts new Glide loads
        // for all shown paths.
        removeAllViews();
        int shown = Math.min(paths.size(), maxCount);
        for (int i = 0; i < shown; i++) {
            // A final copy per iteration lets each listener report its own position, which is also
            // its index in paths.
            final int position = i;
            ImageView photo = new ImageView(getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(new File(paths.get(i))).into(photo);
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(ImageManageGridLayout.this, v, position);
                    }
                }
            });
            addView(photo);
        }
        // Extras appear only while fewer than maxCount photos are shown; maxCount 9 with 9 paths
        // hides them.
        if (shown < maxCount) {
            for (View extra : extraViews) {
                addView(extra);
            }
        }
    }

    private int cellSize(int width) {
        // Example: width 330, no padding, margin 15 gives (330 - 30) / 3 = 100 px; max keeps too
        // narrow a width from giving a negative cell.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - itemMarginPx * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = getChildCount();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division: 7 children need (7 + 2) / 3 = 3 rows, with margins counted only
        // between rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * itemMarginPx;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + itemMarginPx);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + itemMarginPx);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup viewGroup, View view, int position);
    }
}
