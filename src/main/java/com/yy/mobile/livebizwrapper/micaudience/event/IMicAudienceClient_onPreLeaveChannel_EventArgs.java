/*
 * Immutable event payload with one flag, micEnabled, fixed in the constructor and read by handlers
 * of the pre-leave-channel event.
 */
package com.yy.mobile.livebizwrapper.micaudience.event;

/**
 * IMicAudienceClient.onPreLeaveChannel(IMicAudienceClient_onPreLeaveChannel_EventArgs args)
 */
public final class IMicAudienceClient_onPreLeaveChannel_EventArgs {
    public final boolean micEnabled;

    public IMicAudienceClient_onPreLeaveChannel_EventArgs(
            boolean micEnabled){
        this.micEnabled=micEnabled;

    }
}
