/*
 * Carries an int state for the cancel view, stored unchanged in a final field.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_setCancelViewState_EventArgs  {

    public final int state;

    public IPluginCenterClient_setCancelViewState_EventArgs (int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

}
