/*
 * Mutable event payload with two boolean flags, for showing the rotate view and a hint. The false
 * initializers are always overwritten by the constructor.
 */
package com.duowan.mobile.entlive.events;

public class RotateViewShowEventArgs {

    public boolean showRotateView = false;
    public boolean showHint = false;
    public RotateViewShowEventArgs(boolean showRotateView, boolean showHint){
        this.showRotateView = showRotateView;
        this.showHint = showHint;
    }
}
