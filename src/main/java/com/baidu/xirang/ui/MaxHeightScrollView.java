/*
 * Scroll view capped at a maximum height, taken from the maxHeight attribute or a default
 * dimension resource; onMeasure rewrites the height spec so the cap applies.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    private final int mMaxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // Falls back to ah_dialog_content_max_height_default when the layout sets no maxHeight;
        // the TypedArray is recycled right after reading.
        mMaxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight,
                getResources().getDimensionPixelSize(R.dimen.ah_dialog_content_max_height_default));
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent allows more than mMaxHeight, its height spec is replaced by AT_MOST
        // mMaxHeight, so short content wraps and tall content stops at the maximum.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With a 500 px cap, an unbounded spec or an 800 px spec becomes at most 500; a 300 px
        // spec is kept, and an exact 300 px spec still fills exactly 300.
        if (heightMode == MeasureSpec.UNSPECIFIED || heightSize > mMaxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
