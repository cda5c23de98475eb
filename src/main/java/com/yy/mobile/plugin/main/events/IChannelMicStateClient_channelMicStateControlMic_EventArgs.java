/*
 * Immutable record of a channel, a control-mic flag, a time value and a target user id, all fixed
 * at construction.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.channel.ChannelInfo;

/**
 * IChannelMicStateClient.java interface channelMicStateControlMic() method's arguments: whether the mic is controlled (muted), its time and the target user
 */
public final class IChannelMicStateClient_channelMicStateControlMic_EventArgs {

    public final ChannelInfo channelInfo;
    public final boolean controlMic;
    public final long time;
    /**
     * targetUid has no getter; read it through the public field.
     */
    public final long targetUid;

    public IChannelMicStateClient_channelMicStateControlMic_EventArgs(ChannelInfo channelInfo, boolean controlMic, long time, long targetUid) {
        this.channelInfo = channelInfo;
        this.controlMic = controlMic;
        this.time = time;
        this.targetUid = targetUid;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public boolean isControlMic() {
        return controlMic;
    }

    /**
     * isMute is a second name for controlMic and always returns the same value as isControlMic.
     */
    public boolean isMute() {
        return controlMic;
    }

    public long getTime() {
        return time;
    }

    /**
     * getMicTime is a second name for time and returns the same value as getTime.
     */
    public long getMicTime() {
        return time;
    }
}
