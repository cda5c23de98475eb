/*
 * Event payload carrying a video-enabled flag in a public, non-final field, with a toString that
 * prints the flag.
 */
package com.yy.mobile.plugin.main.events;

public final class IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs {
    public boolean videoEnable;

    public IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    @Override
    public String toString() {
        // The printed label reads isVideoEnable while the field is named videoEnable, so any
        // search of this text must use the label.
        return "IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs{" +
            "isVideoEnable=" + videoEnable +
            '}';
    }
}
