// Stand-in for the PullToRefresh library's grid cell image (com.handmark.pulltorefresh.library.extras_view.DynamicHeightImageView, not served): a RecycleImageView whose height follows its layout params.
package com.handmark.pulltorefresh.library.extras_view;

import android.content.Context;
import android.util.AttributeSet;

import com.yy.mobile.image.RecycleImageView;

public class DynamicHeightImageView extends RecycleImageView {

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
