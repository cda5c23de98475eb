/*
 * Event payload carrying the FragmentManager passed to its constructor, stored in a public,
 * mutable field.
 */
package com.yy.mobile.event;

import androidx.fragment.app.FragmentManager;

public class ShowNotificationPermissionGuideEvent {
    public FragmentManager fragmentManager;

    public ShowNotificationPermissionGuideEvent(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }
}
