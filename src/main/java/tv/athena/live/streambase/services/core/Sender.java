/*
 * Builds an outgoing packet in a Pack. The constructor skips the 10-byte header, marshals the
 * object after it and records the payload size. writeHeader must then fill in length, packedId and
 * flag and flip the buffer before getBuffer is read.
 */
package tv.athena.live.streambase.services.core;

import java.nio.ByteBuffer;

public class Sender extends Header {
    public int payloadLength;
    public Pack pack = new Pack();

    /**
     * Header fields: uint32 total length at 0, uint32 packedId at 4, uint16 flag at 8.
     */
    public static final int HEADER_SIZE = 4 + 4 + 2;

    public Sender(long seq, Marshallable obj) {
        this(new Uint32(seq), obj);
    }

    public Sender(int seq, Marshallable obj) {
        this(new Uint32(seq), obj);
    }

    public Sender(Uint32 seq, Marshallable obj) {
        // The seq argument is stored as packedId.
        this.setPackedId(seq);

        // Moving past the header first makes the payload start at offset 10, leaving room for
        // writeHeader.
        pack.buffer().position(getHeaderSize());
        obj.marshal(pack);
        payloadLength = pack.size() - getHeaderSize();
    }

    public int getHeaderSize() {
        return HEADER_SIZE;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    public void writeHeader() {
        pack.replaceUint32(4, packedId);
        pack.replaceUint16(8, flag);
        // The length covers header and payload, e.g. 10 + 25 = 35 for a 25-byte payload.
        pack.replaceUint32(0, new Uint32(getHeaderSize() + getPayloadLength()));
        pack.buffer().position(getHeaderSize() + getPayloadLength());
        // flip sets the limit to the packet end and the position to 0, so the buffer is read from
        // the start.
        pack.buffer().flip();
    }

    public ByteBuffer getBuffer() {
        return getPack().buffer();
    }

    public byte[] getBytes() {
        return getPack().toBytes();
    }

    public Pack getPack() {
        return pack;
    }
}
