/*
 * Carries the Android View that was clicked, stored as passed and returned unchanged by getView.
 */
package com.yy.mobile.plugin.main.events;

import android.view.View;

public final class IGiftUIListener_onGiftButtonClick_EventArgs {
    public final View view;

    public IGiftUIListener_onGiftButtonClick_EventArgs(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
