/*
 * Supplies the footer shown beneath the vertical list while more content loads or once everything
 * has loaded. It inflates its layout hidden. showLoading and showNoMore switch the text and
 * spinner, and the loading and loaded flags keep the two states apart. Each show call does nothing
 * when its state is already active, and hide clears both flags so the next call takes effect
 * again.
 */
package com.yy.mobile.baseapi.verticalswitch.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.union.builtin.R;

public class DefaultLoadMoreAdapter implements ILoadMoreAdapter {
    public View view;
    public int maxHeight;
    public int minHeight;

    public TextView textView;
    public ProgressBar progressBar;
    public boolean loading;
    public boolean loaded;
    public String loadingText = "加载中…";
    public String completeText = "已加载全部内容";

    /**
     * Heights are fixed at 100dp and 50dp and converted to pixels with the parent's context.
     */
    public DefaultLoadMoreAdapter(ViewGroup parent) {
        Context context = parent.getContext();
        maxHeight = DensityUtil.dpToPx(context, 100.0f);
        minHeight = DensityUtil.dpToPx(context, 50.0f);
        initViews(parent);
    }

    private void initViews(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Because attachToRoot is false, the footer is not added to parent; the caller has to
        // place getView() in the hierarchy.
        view = layoutInflater.inflate(R.layout.default_small_video_footer, parent, false);
        textView = view.findViewById(R.id.tv_load_more_content);
        progressBar = view.findViewById(R.id.pb_loading);
        // The footer starts GONE and takes no space until a show method is called.
        view.setVisibility(View.GONE);
    }

    @Override
    public void showNoMore() {
        // Repeated calls leave the footer unchanged while loaded is already true.
        if (loaded) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        textView.setText(completeText);
        progressBar.setVisibility(View.GONE);
        loaded = true;
        loading = false;
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public int getMinHeight() {
        return minHeight;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the footer's layout space, unlike the GONE it starts with.
        view.setVisibility(View.INVISIBLE);
        loaded = false;
        loading = false;
    }

    @Override
    public void showLoading() {
        // The loading text is read only here, so setLoadingText has no effect until the footer
        // next enters the loading state.
        if (loading) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        textView.setText(loadingText);
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        loaded = false;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void setCompleteText(String completeText) {
        this.completeText = completeText;
    }
}
