/*
 * Three public int fields with no constructor; each stays zero until a caller sets it.
 */
package com.duowan.mobile.entlive.events;

public final class IGiftComboClient_onSetComboBubbleLayout_EventArgs {
    public int width;
    public int height;
    public int gravity;
}
