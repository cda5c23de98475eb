/*
 * Footer row for lists that load more content. It inflates a loading layout into itself and keeps
 * references to its text, row and progress views. `showLoading` puts all three into the loading
 * state, and `onLoadComplete` hides the row again.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.union.builtin.R;

public class YYFooterV80 extends YYLinearLayout {
    public TextView loadingText;
    public View loadingMoreView;
    public View loadingProgress;

    public YYFooterV80(Context context) {
        super(context);
        initViews();
    }

    public YYFooterV80(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public YYFooterV80(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_more, this, true);
        loadingText = (TextView) this.findViewById(R.id.loading_text);
        loadingMoreView = this.findViewById(R.id.loading_more);
        loadingProgress = this.findViewById(R.id.loading_progress);
    }

    /**
     * Every argument is ignored; any status change just shows the loading state.
     */
    public void onStatusChanged(String testStatus, int visibility, int progressVisibility) {
        showLoading();
    }

    public void hideLoadingMore() {
        // No null check here, so this relies on `loading_more` existing in the inflated layout.
        loadingMoreView.setVisibility(View.GONE);
    }

    public void showLoading() {
        // Each view is null-checked, so a layout lacking one of these ids still shows the parts it
        // has.
        if (loadingText != null) {
            loadingText.setText(getContext().getString(R.string.loading));
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        if (loadingMoreView != null) {
            // Clearing the click listener makes the row unresponsive while loading.
            loadingMoreView.setOnClickListener(null);
            loadingMoreView.setVisibility(View.VISIBLE);
        }
    }

    public int onLoadComplete(String msg, boolean result) {
       // Hides the row whatever `msg` or `result` say and always returns 0.
       this.hideLoadingMore();
       return 0;
    }
}
