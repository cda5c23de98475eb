/*
 * Carries the RelativeLayout created for the gift UI, stored as passed and returned unchanged by
 * getLayout.
 */
package com.yy.mobile.plugin.main.events;

import android.widget.RelativeLayout;

public final class IGiftUIListener_onGiftUICreated_EventArgs {
    public final RelativeLayout layout;

    public IGiftUIListener_onGiftUICreated_EventArgs(RelativeLayout layout) {
        this.layout = layout;
    }

    public RelativeLayout getLayout() {
        return layout;
    }
}
