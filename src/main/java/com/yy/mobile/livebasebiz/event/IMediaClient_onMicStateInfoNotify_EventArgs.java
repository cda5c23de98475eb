/*
 * Event wrapping one MicStateInfoEventArgs object. The reference is stored as given and is
 * returned unchanged by both the public field and getMicStateInfo.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;

public final class IMediaClient_onMicStateInfoNotify_EventArgs {
    public final MicStateInfoEventArgs micStateInfo;

    public IMediaClient_onMicStateInfoNotify_EventArgs(MicStateInfoEventArgs micStateInfo) {
        this.micStateInfo = micStateInfo;

    }

    public MicStateInfoEventArgs getMicStateInfo() {
        return micStateInfo;
    }
}
