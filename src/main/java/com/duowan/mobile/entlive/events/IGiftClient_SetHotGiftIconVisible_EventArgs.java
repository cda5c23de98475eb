/*
 * Holds one visibility flag in a public, non-final field that receivers may overwrite.
 */
package com.duowan.mobile.entlive.events;

public class IGiftClient_SetHotGiftIconVisible_EventArgs {
    public boolean visible;

    public IGiftClient_SetHotGiftIconVisible_EventArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
