/*
 * Carries a single long packet id, exposed both as a public field and through getPacketId.
 */
package com.garvato.event.gift;

public class UserPacketPropChangeEvent {

    public long packetId;

    public UserPacketPropChangeEvent(long packetId) {
        this.packetId = packetId;
    }

    public long getPacketId() {
        return packetId;
    }

}
