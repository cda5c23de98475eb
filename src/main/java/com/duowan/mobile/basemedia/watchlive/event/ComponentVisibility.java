/*
 * Integer codes for three component visibility states: hidden is 0, shown is 1, shown as a popup
 * is 2.
 */
package com.duowan.mobile.basemedia.watchlive.event;

public class ComponentVisibility {
    public static final int STATE_HIDDEN = 0;

    public static final int STATE_SHOWN = 1;

    public static final int STATE_POPUP = 2;
}
