/*
 * Event payload holding an animation type int in a public, non-final field that senders or
 * receivers may overwrite after creation.
 */
package com.yy.mobile.plugin.main.events;

public final class IGiftUIListener_showGiftIconAnim_EventArgs {
    public int animType;

    /**
     * The no-argument form sets the type to 1.
     */
    public IGiftUIListener_showGiftIconAnim_EventArgs() {
        this.animType = 1;
    }

    public IGiftUIListener_showGiftIconAnim_EventArgs(int animType) {
        this.animType = animType;
    }
}
