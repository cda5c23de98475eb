package com.yy.mobile.ui.webviewutil.event;

/**
 * Bus event from a web page turning the navigation bar's back-and-close mode on or off.
 */
public class WebCloseButtonSettingEvent {
    private final boolean enable;

    public WebCloseButtonSettingEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }
}
