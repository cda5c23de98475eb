/*
 * Event that carries a caller-supplied OnTakeShotCallback, a one-method interface held in a final
 * field.
 */
package com.duowan.mobile.entlive.events;

public class IBusinessClient_OnSurfaceTakeShot_Event {
    public interface OnTakeShotCallback {
        void onTakeShot();
    }

    public final OnTakeShotCallback callback;

    public IBusinessClient_OnSurfaceTakeShot_Event(OnTakeShotCallback callback) {
        this.callback = callback;
    }
}
