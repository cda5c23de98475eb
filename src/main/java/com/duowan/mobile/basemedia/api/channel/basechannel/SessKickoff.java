/*
 * Holds one kick-off notice in plain public fields: the top and sub sid, the operator and the
 * kicked uid, the notice and kick types, the reason, the flags and extra text.
 */
package com.duowan.mobile.basemedia.api.channel.basechannel;

import com.garvato.core.basechannel.MessageBase;

/**
 * A kick-off notice of the current channel.
 */
public class SessKickoff extends MessageBase {
    public long sid;
    public long subSid;
    public long operator;
    public long uid;
    public int notifyType;
    public int kickType;
    public String reason;
    public boolean invalidUid;
    public boolean kickFromTopChannel;
    public boolean kicked;
    public int code;
    public String extra;
}
