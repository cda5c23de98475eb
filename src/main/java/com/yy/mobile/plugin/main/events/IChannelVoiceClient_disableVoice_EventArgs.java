/*
 * Immutable record of a top and sub channel id, a user id and a disable-voice flag, each readable
 * as a public final field or through its getter.
 */
package com.yy.mobile.plugin.main.events;

/**
 * IChannelVoiceClient.java interface disableVoice() method's arguments
 */
public final class IChannelVoiceClient_disableVoice_EventArgs {

    public final long topSid;
    public final long subSid;
    public final long uid;
    public final boolean disableVoice;

    /**
     * The three id parameters are all long, so the compiler cannot catch them being passed in the
     * wrong order.
     */
    public IChannelVoiceClient_disableVoice_EventArgs(long topSid, long subSid, long uid, boolean disableVoice) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.uid = uid;
        this.disableVoice = disableVoice;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    public boolean isDisableVoice() {
        return disableVoice;
    }
}
