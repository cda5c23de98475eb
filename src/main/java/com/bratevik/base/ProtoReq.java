package com.bratevik.base;

/**
 * A request to the signal SDK, identified by module and request type.
 */
public class ProtoReq extends ProtoPacket {
    public int modType() {
        return 0;
    }

    public int reqType() {
        return 0;
    }

    /**
     * Marshalls the request through the given buffer and returns the bytes.
     */
    public byte[] HPmarshall(MshBuffer buffer) {
        byte[] data = marshall();
        buffer.put(data);
        return buffer.toBytes();
    }
}
