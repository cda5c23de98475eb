package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.union.builtin.R;

/**
 * Holds a page's content and, as its child R.id.loading_more, the footer that shows loading more,
 * a load-more error with a retry tap, or nothing.
 */
public class StatusLayout extends FrameLayout {

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View footer() {
        return findViewById(R.id.loading_more);
    }

    private void showFooter(CharSequence text, OnClickListener listener) {
        View footer = footer();
        if (footer == null) {
            return;
        }
        if (footer instanceof TextView) {
            ((TextView) footer).setText(text);
        }
        footer.setOnClickListener(listener);
        footer.setVisibility(VISIBLE);
    }

    public void showLoadingMore() {
        showFooter(getContext().getString(R.string.str_loading_more), null);
    }

    public void showLoading() {
        showLoadingMore();
    }

    public void showPageLoading() {
        showLoadingMore();
    }

    /** Shows errorStringId on the footer; a tap on it calls listener. */
    public void showLoadMoreError(int errorStringId, OnClickListener listener) {
        showFooter(getContext().getString(errorStringId), listener);
    }

    public void showPageError(int errorStringId, OnClickListener listener) {
        showLoadMoreError(errorStringId, listener);
    }

    /** state 0 shows loading more; any other value is the text id of an error to retry. */
    public void showLoadMore(int state, OnClickListener listener) {
        if (state == 0) {
            showLoadingMore();
        } else {
            showLoadMoreError(state, listener);
        }
    }

    public void hideLoading() {
        View footer = footer();
        if (footer != null) {
            footer.setOnClickListener(null);
            footer.setVisibility(GONE);
        }
    }

    public void completeLoading() {
        hideLoading();
    }

    public void resetLoadMore() {
        hideLoading();
    }
}
