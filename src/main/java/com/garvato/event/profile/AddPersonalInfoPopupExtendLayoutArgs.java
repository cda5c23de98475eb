/*
 * Holds a single ViewGroup reference in a public, mutable field.
 */
package com.garvato.event.profile;

import android.view.ViewGroup;

public class AddPersonalInfoPopupExtendLayoutArgs {
    public ViewGroup layout;

    public AddPersonalInfoPopupExtendLayoutArgs(ViewGroup layout) {
        this.layout = layout;
    }
}
