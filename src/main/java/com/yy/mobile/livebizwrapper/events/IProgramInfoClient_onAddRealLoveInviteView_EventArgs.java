/*
 * Event payload that carries one Android View in a final field, stored as passed.
 */
package com.yy.mobile.livebizwrapper.events;

import android.view.View;

public final class IProgramInfoClient_onAddRealLoveInviteView_EventArgs {
    public final View view;

    public IProgramInfoClient_onAddRealLoveInviteView_EventArgs(View view) {
        this.view = view;
    }
}
