// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library.PullToRefreshScrollView, not served).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain ScrollView, without the library's internal over-scroll subclass.
        return new ScrollView(context, attrs);
    }
}
