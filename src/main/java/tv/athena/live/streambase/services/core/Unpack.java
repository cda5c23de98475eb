/*
 * Reads fields in sequence from a little-endian ByteBuffer wrapped over the caller's array, and
 * each pop advances the position. Fields must be popped in the same order and widths that Pack
 * pushed them. Marshallable messages read themselves through pop, and subclasses such as
 * JsonUnpack can override popString. Reading past the limit throws BufferUnderflowException.
 */
package tv.athena.live.streambase.services.core;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Little-endian reader of the wire protocol, the counterpart of Pack.
 */
public class Unpack {
    protected ByteBuffer buffer;

    public Unpack(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public Unpack(byte[] bytes, int offset, int length) {
        // wrap shares the array without copying, so later changes to it show through. Position
        // starts at offset and limit sits at offset plus length.
        buffer = ByteBuffer.wrap(bytes, offset, length).order(ByteOrder.LITTLE_ENDIAN);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int size() {
        return buffer.remaining();
    }

    public byte popUint8() {
        return buffer.get();
    }

    public Uint16 popUint16() {
        return new Uint16(buffer.getShort() & 0xFFFF);
    }

    public Uint32 popUint32() {
        return new Uint32(buffer.getInt());
    }

    public Uint64 popUint64() {
        return new Uint64(buffer.getLong());
    }

    public Number popNumber() {
        return popUint32();
    }

    public byte[] popBytes() {
        // The length prefix is read as unsigned, so bytes FF FF ask for 65535 bytes. Too few
        // remaining bytes makes the get throw BufferUnderflowException.
        byte[] out = new byte[buffer.getShort() & 0xFFFF];
        buffer.get(out);
        return out;
    }

    public byte[] popBytes32() {
        int length = buffer.getInt();
        // The 32-bit length is checked against the remaining bytes before allocating, so a
        // negative or oversized length fails at once instead of allocating the array first.
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] out = new byte[length];
        buffer.get(out);
        return out;
    }

    public byte[] popAllBytes() {
        byte[] out = new byte[buffer.remaining()];
        buffer.get(out);
        return out;
    }

    public String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public Unpack pop(Marshallable value) {
        value.unmarshal(this);
        return this;
    }

    @Override
    public String toString() {
        return "Unpack{remaining=" + buffer.remaining() + "}";
    }
}
