/*
 * Event carrying public-message visible and enabled flags as two independent booleans.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

public class PublicMessageVisilibityEventArgs {
    public boolean visible;
    public boolean enabled;

    public PublicMessageVisilibityEventArgs(boolean visble, boolean enabled) {
        this.visible = visble;
        this.enabled = enabled;
    }
}
