/*
 * Reports whether the window gained or lost focus, as a final boolean.
 */
package com.yy.mobile.plugin.main.events;

public final class IWindowClient_onWindowFocusChangedCall_EventArgs {
    public IWindowClient_onWindowFocusChangedCall_EventArgs(boolean focused) {
        this.focused = focused;
    }
    public final boolean focused;

    public boolean getFocused() {
        return this.focused;
    }
}
