/*
 * Mutable event payload holding one boolean enabled flag that any holder may reassign.
 */
package com.duowan.mobile.entlive.events;

public class PublicMessagePlusSwitchEventArgs {

    public boolean enabled;

    public PublicMessagePlusSwitchEventArgs(boolean enabled) {
        this.enabled = enabled;
    }
}
