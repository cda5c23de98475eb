/*
 * Event payload carrying an orientation as a plain int. It is fixed at construction and read
 * through the field or getOrientation().
 */
package com.duowan.mobile.livebasebiz.events;

public final class IPluginsClient_onChangeOrientation_EventArgs {

    public IPluginsClient_onChangeOrientation_EventArgs( final int orientation ) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public final int orientation;
}
