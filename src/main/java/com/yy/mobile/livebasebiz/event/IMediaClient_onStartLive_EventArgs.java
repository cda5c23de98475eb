/*
 * Event without any payload; its class alone serves as the signal.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMediaClient_onStartLive_EventArgs {


    public IMediaClient_onStartLive_EventArgs() {

    }

}
