package com.bratevik.base;

/**
 * An event from the signal SDK, identified by module and event type.
 */
public class ProtoEvent extends ProtoPacket {
    public int modType() {
        return 0;
    }

    public int eventType() {
        return 0;
    }
}
