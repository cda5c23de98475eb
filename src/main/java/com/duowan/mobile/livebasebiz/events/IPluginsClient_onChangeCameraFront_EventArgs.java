/*
 * Event payload carrying a camera-front setting as an int. It is fixed at construction and read
 * through the field or getCameraFront().
 */
package com.duowan.mobile.livebasebiz.events;

public final class IPluginsClient_onChangeCameraFront_EventArgs {

    public IPluginsClient_onChangeCameraFront_EventArgs( final int cameraFront ) {
        this.cameraFront = cameraFront;
    }

    public int getCameraFront() {
        return cameraFront;
    }

    public final int cameraFront;
}
