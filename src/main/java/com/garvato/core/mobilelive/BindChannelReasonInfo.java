/*
 * Plain data holder pairing a channel id with a numeric reason code and message.
 */
package com.garvato.core.mobilelive;

public class BindChannelReasonInfo {
    public long channelId;
    public long reasonCode;
    public String reasonMessage;

    public BindChannelReasonInfo() {

    }
}
