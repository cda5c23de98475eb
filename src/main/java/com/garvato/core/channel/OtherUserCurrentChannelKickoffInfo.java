/*
 * Carries the fields of one case of another user being kicked off the current channel; toString
 * prints every field for logging.
 */
package com.garvato.core.channel;

/**
 * Another user kicked off the current channel.
 */
public class OtherUserCurrentChannelKickoffInfo {
    public long uid;
    public long mAdmin;
    public long secs;
    public String reason;
    public long toSubSid;
    public int kickType;

    @Override
    public String toString() {
        return "OtherUserCurrentChannelKickoffInfo{uid=" + uid + ", mAdmin=" + mAdmin + ", secs=" + secs
                + ", reason='" + reason + "', toSubSid=" + toSubSid + ", kickType=" + kickType + "}";
    }
}
