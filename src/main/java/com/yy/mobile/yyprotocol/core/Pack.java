/*
 * Appends little-endian values to a growable heap ByteBuffer, and every push returns this so calls
 * chain. Each primitive write first asks room() for the bytes it needs, so the buffer grows before
 * the write happens. toBytes, getBuffer and toByteArray each copy only the bytes written so far. A
 * Marshallable writes itself into this same Pack.
 */
package com.yy.mobile.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Little-endian writer of wire values. Strings and byte arrays go out with a 16-bit length in front
 * (Unpack.popString/popBytes read them back); collections and maps are written by MarshalContainer.
 */
public class Pack {
    /**
     * Starts at 64 bytes. The order must be set here and again on each replacement, because a new
     * ByteBuffer is big-endian.
     */
    private ByteBuffer buffer = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);

    private ByteBuffer room(int n) {
        if (buffer.remaining() < n) {
            // Grows to double the capacity, or to just fit the request if that is larger: at
            // capacity 64 and position 60, asking for 8 gives max(128, 68) = 128.
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + n))
                    .order(ByteOrder.LITTLE_ENDIAN);
            // flip limits the old buffer to the bytes written, so put copies exactly those and
            // leaves the new buffer's position where writing stopped.
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
        return buffer;
    }

    public Pack push(Uint8 v) {
        // The cast keeps the low 8 bits, which already hold the whole masked value.
        room(1).put((byte) v.intValue());
        return this;
    }

    public Pack push(Uint16 v) {
        room(2).putShort((short) v.intValue());
        return this;
    }

    public Pack push(Uint32 v) {
        room(4).putInt(v.intValue());
        return this;
    }

    public Pack push(Uint64 v) {
        room(8).putLong(v.longValue());
        return this;
    }

    public Pack push(Int64 v) {
        room(8).putLong(v.longValue());
        return this;
    }

    public Pack push(int v) {
        room(4).putInt(v);
        return this;
    }

    public Pack push(long v) {
        room(8).putLong(v);
        return this;
    }

    public Pack push(boolean v) {
        room(1).put((byte) (v ? 1 : 0));
        return this;
    }

    public Pack push(String s) {
        return pushBytes(s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
    }

    public Pack push(Marshallable m) {
        m.marshall(this);
        return this;
    }

    public Pack putString(String s) {
        return push(s);
    }

    public Pack putUint32(Uint32 v) {
        return push(v);
    }

    public Pack putInteger(Integer v) {
        return push(v.intValue());
    }

    public Pack pushUint8(int v) {
        return push(new Uint8(v));
    }

    public Pack pushUint8(Uint8 v) {
        return push(v);
    }

    public Pack pushUint32(int v) {
        return push(v);
    }

    public Pack pushUint32(long v) {
        return push(new Uint32(v));
    }

    public Pack pushUint32(Uint32 v) {
        return push(v);
    }

    public Pack pushUint64(long v) {
        return push(new Uint64(v));
    }

    public Pack pushUint64(Uint64 v) {
        return push(v);
    }

    public Pack pushInt64(long v) {
        return push(new Int64(v));
    }

    public Pack pushInt64(Int64 v) {
        return push(v);
    }

    public Pack pushInt(int v) {
        return push(v);
    }

    public Pack pushBool(boolean v) {
        return push(v);
    }

    public Pack pushString(String s) {
        return push(s);
    }

    /** 16-bit length, then the bytes; longer arrays cannot be told apart by the reader. */
    public Pack pushBytes(byte[] bytes) {
        if (bytes.length > 0xFFFF) {
            throw new IllegalArgumentException("bytes longer than 65535: " + bytes.length);
        }
        // putShort of 65535 writes FFFF, and Unpack.popUint16 reads that back as 65535 through
        // Uint16's mask.
        room(2 + bytes.length).putShort((short) bytes.length).put(bytes);
        return this;
    }

    public int size() {
        return buffer.position();
    }

    public byte[] toBytes() {
        byte[] out = new byte[buffer.position()];
        // buffer.array() works because the buffer comes from allocate; bytes past position are
        // left out.
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }

    public byte[] getBuffer() {
        return toBytes();
    }

    public byte[] toByteArray() {
        return toBytes();
    }
}
