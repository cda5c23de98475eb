/*
 * Carries the normalIconChecked flag for an event that sets the checked state of the normal
 * emotion icon; it is fixed at construction.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs  {

    public final boolean normalIconChecked;

    public IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs (boolean normalIconChecked) {
        this.normalIconChecked = normalIconChecked;
    }

    public boolean getNormalIconChecked() {
        return this.normalIconChecked;
    }

}
