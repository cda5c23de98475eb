package com.bratevik.base;

import java.nio.ByteBuffer;

/**
 * A packet of the signal protocol that writes and reads itself.
 */
public interface IProtoPacket {
    byte[] marshall();

    void marshall(ByteBuffer buf);

    void unmarshall(byte[] data);

    void unmarshall(ByteBuffer buf);
}
