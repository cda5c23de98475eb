/*
 * Kick message holding a payload and uid; getSid returns the inherited topSid.
 */
package com.garvato.core.basechannel;

/**
 * 多终端踢人
 */
public class SessMultiKick extends MessageBase {
    public byte[]   payload;
    public long uid;

    public long getSid() {
        return topSid;
    }

}
