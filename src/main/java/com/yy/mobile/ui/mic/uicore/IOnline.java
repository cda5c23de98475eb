package com.yy.mobile.ui.mic.uicore;

import android.view.LayoutInflater;
import android.view.View;

import com.yy.mobile.ui.mic.OnlineAdapter;

/**
 * What an online-audience page supplies to its base: the list adapter, an optional header view
 * (null for none) and what a pull-to-refresh does.
 */
public interface IOnline {
    OnlineAdapter getAdapter();

    View getHeaderView(LayoutInflater inflater);

    void onRefreshListener();
}
