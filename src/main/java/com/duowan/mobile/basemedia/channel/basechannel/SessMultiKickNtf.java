/*
 * Message type carrying the reason text of a kick notification.
 */
package com.duowan.mobile.basemedia.channel.basechannel;

import com.garvato.core.basechannel.MessageBase;

/**
 * 通知用户被踢.
 */
public class SessMultiKickNtf extends MessageBase {
    public String kickReason;
}
