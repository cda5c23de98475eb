/*
 * Holds a clear-screen flag in a public non-final field, so listeners may read it directly or
 * overwrite it.
 */
package com.yy.mobile.plugin.main.events;

public class ITouchClearScreen_EventArgs {

    public ITouchClearScreen_EventArgs(boolean clearScreen) {
        this.clearScreen = clearScreen;
    }

    public boolean clearScreen;

    public boolean getClearScreen() {
        return clearScreen;
    }
}
