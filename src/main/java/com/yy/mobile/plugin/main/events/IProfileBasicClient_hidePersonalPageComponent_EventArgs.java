/*
 * Carries the View of a personal page component to hide, stored by reference as passed.
 */
package com.yy.mobile.plugin.main.events;

import android.view.View;

public final class IProfileBasicClient_hidePersonalPageComponent_EventArgs
{
    public final View view;

    public IProfileBasicClient_hidePersonalPageComponent_EventArgs(View view)
    {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
