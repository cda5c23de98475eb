/*
 * Wraps one Android View for the revenue business tab event; the reference is stored as given and
 * returned unchanged by getView.
 */
package com.yy.mobile.plugin.main.events;

import android.view.View;

/**
 * 卖东西tab
 */
public final class IProfileBasicClient_addRevenueBusinessView_EventArgs
{
    //卖东西tab的view
    public final View view;

    public IProfileBasicClient_addRevenueBusinessView_EventArgs(View view)
    {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
