/*
 * Event telling whether the second preview is full screen; toString prints the field as
 * isFullScreen.
 */
package com.yy.mobile.event.video;

public class SecondPreviewSizeChangeEvent {

    public boolean fullScreen;

    public SecondPreviewSizeChangeEvent(boolean isFullScreen){
        this.fullScreen = isFullScreen;
    }

    @Override
    public String toString() {
        return "SecondPreviewSizeChangeEvent{" +
                "isFullScreen=" + fullScreen +
                '}';
    }
}
