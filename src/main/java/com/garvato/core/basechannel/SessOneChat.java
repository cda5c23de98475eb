/*
 * One-to-one session message pairing a peer uid with its content, both set at construction.
 */
package com.garvato.core.basechannel;

public class SessOneChat extends MessageBase {

    public long peerUid;
    public String content2;

    public SessOneChat(long peerUid, String content2) {
        this.peerUid = peerUid;
        this.content2 = content2;
    }
}
