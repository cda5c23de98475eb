/*
 * Reads values in sequence from a ByteBuffer wrapped around the caller's array, moving its
 * position forward with each pop. Every read first goes through need(), which throws
 * UnpackException when too few bytes remain. A short packet therefore fails instead of reading
 * past its end.
 */
package com.yy.mobile.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** Reads back, in order, what Pack wrote (little-endian unless another order is given). */
public class Unpack {
    protected ByteBuffer buffer;

    public Unpack(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public Unpack(byte[] bytes, int offset, int length) {
        // wrap sets position to offset and limit to offset + length, so size() counts only that
        // slice.
        buffer = ByteBuffer.wrap(bytes, offset, length).order(ByteOrder.LITTLE_ENDIAN);
    }

    public Unpack(byte[] bytes, ByteOrder order) {
        // Wraps the whole array with the given order instead of little-endian.
        buffer = ByteBuffer.wrap(bytes).order(order);
    }

    /** Bytes not read yet. */
    public int size() {
        return buffer.remaining();
    }

    private ByteBuffer need(int n) {
        // A negative count, such as a bad 32-bit length from popBytes32, is rejected here before
        // any byte is read.
        if (n < 0 || buffer.remaining() < n) {
            throw new UnpackException("need " + n + " bytes, " + buffer.remaining() + " left");
        }
        return buffer;
    }

    public Uint8 popUint8() {
        return new Uint8(need(1).get());
    }

    public Uint16 popUint16() {
        return new Uint16(need(2).getShort());
    }

    public Uint32 popUint32() {
        return new Uint32(need(4).getInt());
    }

    public Uint32 popUint() {
        return popUint32();
    }

    public Uint64 popUint64() {
        return new Uint64(need(8).getLong());
    }

    public Int64 popInt64() {
        return new Int64(need(8).getLong());
    }

    public int popInt() {
        return need(4).getInt();
    }

    public long popLong() {
        return need(8).getLong();
    }

    public byte popByte() {
        return need(1).get();
    }

    public boolean popBoolean() {
        return need(1).get() != 0;
    }

    public boolean popBool() {
        return popBoolean();
    }

    /** Skips length bytes that start offset bytes past the current position. */
    public void skipBytes(int offset, int length) {
        int n = offset + length;
        // Moves past offset + length bytes in one step: offset 2 and length 3 skips 5.
        need(n).position(buffer.position() + n);
    }

    public byte[] popBytes() {
        return popBytes(popUint16().intValue());
    }

    public byte[] popBytes32() {
        // The length here is a signed 32-bit int, not the 16-bit prefix popBytes reads.
        return popBytes(popInt());
    }

    private byte[] popBytes(int length) {
        ByteBuffer source = need(length);
        byte[] out = new byte[length];
        source.get(out);
        return out;
    }

    public String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public String popString32() {
        return new String(popBytes32(), StandardCharsets.UTF_8);
    }
}
