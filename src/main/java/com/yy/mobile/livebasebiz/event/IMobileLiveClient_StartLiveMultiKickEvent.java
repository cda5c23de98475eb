/*
 * Event bundling a MultiKickOffResEventArgs with a MultiKickResultResponder. Both fields are
 * public and not final, so any holder of the event can replace them after construction.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs;

import tv.athena.live.api.entity.MultiKickResultResponder;

public class IMobileLiveClient_StartLiveMultiKickEvent {

    public MultiKickResultResponder getResponder() {
        return responder;
    }

    public MultiKickResultResponder responder;
    public MultiKickOffResEventArgs getKickOffArgs() {
        return kickOffArgs;
    }

    public MultiKickOffResEventArgs kickOffArgs;

    public IMobileLiveClient_StartLiveMultiKickEvent(MultiKickOffResEventArgs kickOffArgs,
                                              MultiKickResultResponder responder){

        this.kickOffArgs = kickOffArgs;
        this.responder = responder;
    }
}
