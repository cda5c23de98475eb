/*
 * Carries the View tied to a tab click notification, stored once and returned by getView.
 */
package com.yy.mobile.plugin.main.events;

import android.view.View;

public final class IProfileBasicClient_onClickViewTabNotify_EventArgs
{
    public final View view;

    public IProfileBasicClient_onClickViewTabNotify_EventArgs(View view)
    {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
