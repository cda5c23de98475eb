package tv.athena.live.signalapi.entity;

import java.nio.ByteBuffer;

/**
 * A packet of the signal protocol that can write and read itself.
 */
public interface IAthProtoPacket {
    void marshall(ByteBuffer buf);

    byte[] marshall();

    void unmarshall(byte[] data);

    void unmarshall(ByteBuffer buf);
}
