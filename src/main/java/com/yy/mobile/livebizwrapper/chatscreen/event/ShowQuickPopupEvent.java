/*
 * Event requesting a quick popup with text, an anchor view and a duration.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

import android.view.View;

public class ShowQuickPopupEvent {

    public String text;
    public View anchorView;
    public long duration;

    public ShowQuickPopupEvent(String text, View anchorView, Long duration) {
        this.text = text;
        this.anchorView = anchorView;
        // The Long is unboxed here, so a null duration throws.
        this.duration = duration;
    }
}
