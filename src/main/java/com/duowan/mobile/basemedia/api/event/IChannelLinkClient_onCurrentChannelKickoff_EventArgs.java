/*
 * Immutable event wrapping one SessKickoff. The field is public and final, so getEt and direct
 * field access give the same reference.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.channel.basechannel.SessKickoff;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public final class IChannelLinkClient_onCurrentChannelKickoff_EventArgs {

    public final SessKickoff mEt;

    public SessKickoff getEt() {
        return mEt;
    }

    public IChannelLinkClient_onCurrentChannelKickoff_EventArgs(
            SessKickoff mEt) {
        this.mEt = mEt;
    }

}
