/*
 * Carries one public, mutable show flag for a lucky zone web component.
 */
package com.duowan.mobile.livebasebiz.events;

public class WebLuckyZoneComponentEventArgs {
    public boolean show;

    public WebLuckyZoneComponentEventArgs(boolean show){
        this.show = show;
    }
}
