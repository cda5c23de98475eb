package com.yy.mobile.ui.mic.uicore;

import android.view.LayoutInflater;
import android.view.View;

import com.yy.mobile.ui.mic.MicOrderAdapter;

/**
 * What a mic-queue page supplies to its base: the list adapter (null for the default one), an
 * optional header view (null for none) and what a pull-to-refresh does.
 */
public interface IMicOrder {
    MicOrderAdapter getAdapter();

    View getHeaderView(LayoutInflater inflater);

    void onRefreshListener();
}
