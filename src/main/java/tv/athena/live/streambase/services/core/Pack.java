/*
 * Appends fixed-width integers and length-prefixed byte arrays to a little-endian ByteBuffer whose
 * position counts the bytes written; Unpack reads the same layout back. Marshallable messages
 * write themselves through push. Each raw push first calls ensure, which may swap in a larger
 * buffer, so a reference taken from buffer() can go stale after later writes. The replace methods
 * patch bytes at an absolute offset without moving the position.
 */
package tv.athena.live.streambase.services.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Little-endian writer of the wire protocol. Byte arrays and strings carry a 16-bit length
 * (pushBytes32: 32-bit); the buffer grows as needed.
 */
public class Pack {
    private ByteBuffer buffer;

    public Pack() {
        this(256);
    }

    public Pack(int capacity) {
        buffer = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    public ByteBuffer buffer() {
        return buffer;
    }

    public int size() {
        return buffer.position();
    }

    public boolean isNotEmpty() {
        return buffer.position() > 0;
    }

    private void ensure(int more) {
        if (buffer.remaining() >= more) {
            return;
        }
        // Grows to double the old capacity, or to exactly position plus more if that is larger.
        // Capacity 256 at position 250 needing 10 becomes 512; capacity 4 at position 4 needing
        // 100 becomes 104.
        int capacity = Math.max(buffer.capacity() * 2, buffer.position() + more);
        ByteBuffer bigger = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
        // The flip sets limit to the written position and rewinds, so put copies just the written
        // bytes and leaves the new buffer positioned at the same count.
        buffer.flip();
        bigger.put(buffer);
        buffer = bigger;
    }

    public Pack push(Marshallable value) {
        value.marshal(this);
        return this;
    }

    public Pack pushUint8(byte value) {
        ensure(1);
        buffer.put(value);
        return this;
    }

    public Pack pushUint16(Uint16 value) {
        ensure(2);
        buffer.putShort((short) value.longValue());
        return this;
    }

    public Pack pushUint32(Uint32 value) {
        ensure(4);
        buffer.putInt(value.intValue());
        return this;
    }

    public Pack pushUint64(Uint64 value) {
        ensure(8);
        buffer.putLong(value.longValue());
        return this;
    }

    public Pack pushBytes(byte[] bytes) {
        ensure(2 + bytes.length);
        buffer.putShort((short) bytes.length);
        buffer.put(bytes);
        return this;
    }

    public Pack pushBytes32(byte[] bytes) {
        ensure(4 + bytes.length);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        return this;
    }

    public Pack pushString(String value) {
        // A null string is written like an empty one, as a zero length prefix with no bytes.
        return pushBytes(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public Pack replaceUint16(int offset, Uint16 value) {
        buffer.putShort(offset, (short) value.longValue());
        return this;
    }

    public Pack replaceUint32(int offset, Uint32 value) {
        buffer.putInt(offset, value.intValue());
        return this;
    }

    /**
     * The bytes written so far (or, after a flip, up to the limit).
     */
    public byte[] toBytes() {
        // Position 0 with limit below capacity is taken as a flipped buffer, so bytes up to limit
        // are returned. A fresh Pack has limit equal to capacity and returns an empty array.
        int end = buffer.position() == 0 && buffer.limit() < buffer.capacity() ? buffer.limit() : buffer.position();
        byte[] out = new byte[end];
        System.arraycopy(buffer.array(), 0, out, 0, end);
        return out;
    }

    @Override
    public String toString() {
        return "Pack{size=" + size() + "}";
    }
}
