/*
 * Immutable event wrapping one SessKickoff, the same payload type as the current-channel kickoff
 * event but in a separate class.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.channel.basechannel.SessKickoff;

public class OnCurrentSubChannelKickoffEventArgs {
    public final SessKickoff kickoff;

    public OnCurrentSubChannelKickoffEventArgs(SessKickoff kickoff) {
        this.kickoff = kickoff;
    }


    public SessKickoff getKickoff() {
        return kickoff;
    }
}
