/*
 * Serialises packet fields in little-endian order. A new packet writes into a 256-byte buffer that
 * ensure grows as pushes need space, and marshall copies the bytes written so far. unmarshall
 * swaps in a buffer to read, and each pop advances its position, so fields must be popped in the
 * order they were pushed. Packet elements inside collections and maps are read from the same
 * buffer, which lets nested packets continue reading where the outer one stopped.
 */
package com.bratevik.base;

import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Little-endian packet body of the signal protocol. Writes append to a growing buffer; reads pop
 * from the buffer given to unmarshall. Byte strings carry a 16-bit length (Bytes32: 32-bit) and
 * arrays and containers a 32-bit count.
 */
public class ProtoPacket implements IProtoPacket {
    /**
     * This one buffer is used for writing after construction and for reading after unmarshall, so
     * a packet does not mix the two.
     */
    public ByteBuffer mBuffer;

    public int mUri;
    public int mLen;
    public int mRes;

    public ProtoPacket() {
        mBuffer = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
    }

    private void ensure(int more) {
        if (mBuffer.remaining() >= more) {
            return;
        }
        // At least doubles: with capacity 256, position 250 and 8 more bytes needed, max(512, 258)
        // gives 512.
        ByteBuffer bigger = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + more))
                .order(ByteOrder.LITTLE_ENDIAN);
        // Flipping limits the copy to the bytes already written, and the new buffer keeps the
        // little-endian order.
        mBuffer.flip();
        bigger.put(mBuffer);
        mBuffer = bigger;
    }

    @Override
    public byte[] marshall() {
        byte[] out = new byte[mBuffer.position()];
        System.arraycopy(mBuffer.array(), mBuffer.arrayOffset(), out, 0, out.length);
        return out;
    }

    @Override
    public void marshall(ByteBuffer buf) {
        buf.put(marshall());
    }

    @Override
    public void unmarshall(byte[] data) {
        // A null array reads as an empty packet with mLen 0, and any pop on it throws
        // BufferUnderflowException.
        mLen = data == null ? 0 : data.length;
        mBuffer = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public void unmarshall(ByteBuffer buf) {
        // The caller's buffer is shared rather than copied: its byte order is set to little-endian
        // and each pop advances its position.
        mBuffer = buf;
        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads the packet header: length, uri and result code.
     */
    public void parseHeader() {
        // The header takes 10 bytes: a 4-byte length, a 4-byte uri and a 2-byte result code.
        mLen = popInt();
        mUri = popInt();
        mRes = popShort();
    }

    public int getUri() {
        return mUri;
    }

    public void setUri(int uri) {
        mUri = uri;
    }

    public int getLen() {
        return mLen;
    }

    public int getRes() {
        return mRes;
    }

    public void pushBool(boolean value) {
        ensure(1);
        mBuffer.put((byte) (value ? 1 : 0));
    }

    public void pushShort(short value) {
        ensure(2);
        mBuffer.putShort(value);
    }

    public void pushInt(int value) {
        ensure(4);
        mBuffer.putInt(value);
    }

    public void pushInt(long value) {
        // Keeps only the low 32 bits of the long.
        pushInt((int) value);
    }

    public void pushInt64(long value) {
        ensure(8);
        mBuffer.putLong(value);
    }

    public void pushBytes(byte[] value) {
        byte[] v = value == null ? new byte[0] : value;
        ensure(2 + v.length);
        // The length is written as 16 bits; popBytes reads it back unsigned, so lengths up to
        // 65535 round-trip.
        mBuffer.putShort((short) v.length);
        mBuffer.put(v);
    }

    public void pushBytes32(byte[] value) {
        byte[] v = value == null ? new byte[0] : value;
        ensure(4 + v.length);
        mBuffer.putInt(v.length);
        mBuffer.put(v);
    }

    public void pushString16(String value) {
        pushBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void pushShortArray(short[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) pushShort(values[i]);
    }

    public void pushIntArray(int[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) pushInt(values[i]);
    }

    /**
     * Each value as a 32-bit int (e.g. channel ids).
     */
    public void pushIntArray(long[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        // Keeps the low 32 bits of each value, matching a count followed by 4-byte entries.
        for (int i = 0; i < n; i++) pushInt((int) values[i]);
    }

    public void pushInt64Array(long[] values) {
        int n = values == null ? 0 : values.length;
        pushInt(n);
        for (int i = 0; i < n; i++) pushInt64(values[i]);
    }

    public boolean popBool() {
        return mBuffer.get() != 0;
    }

    public byte popByte() {
        return mBuffer.get();
    }

    public short popShort() {
        return mBuffer.getShort();
    }

    public int popInt() {
        return mBuffer.getInt();
    }

    /**
     * An unsigned 32-bit value.
     */
    public long popInt2Long() {
        // Masking reads the 32 bits as unsigned: bytes FF FF FF FF give 4294967295 instead of -1.
        return mBuffer.getInt() & 0xFFFFFFFFL;
    }

    public long popInt64() {
        return mBuffer.getLong();
    }

    public byte[] popBytes() {
        // The length is masked to unsigned, so for example 0xFFFF asks for 65535 bytes; a short
        // buffer makes get throw BufferUnderflowException.
        byte[] out = new byte[mBuffer.getShort() & 0xFFFF];
        mBuffer.get(out);
        return out;
    }

    public byte[] popBytes32() {
        int length = mBuffer.getInt();
        // A negative or oversized 32-bit length is rejected before the array is allocated.
        if (length < 0 || length > mBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] out = new byte[length];
        mBuffer.get(out);
        return out;
    }

    public String popString16() {
        // Each byte becomes one char under ISO-8859-1; popString16UTF8 is the UTF-8 reading of the
        // same bytes.
        return new String(popBytes(), StandardCharsets.ISO_8859_1);
    }

    public String popString16UTF8() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public short[] popShortArray() {
        short[] out = new short[popInt()];
        for (int i = 0; i < out.length; i++) out[i] = popShort();
        return out;
    }

    public int[] popIntArray() {
        int[] out = new int[popInt()];
        for (int i = 0; i < out.length; i++) out[i] = popInt();
        return out;
    }

    public long[] popInt64Array() {
        long[] out = new long[popInt()];
        for (int i = 0; i < out.length; i++) out[i] = popInt64();
        return out;
    }

    private Object popValue(Class<?> type) {
        // Boxed types map to their fixed-width pops, String to a UTF-8 string with a 16-bit
        // length, and byte[] to popBytes. Any other type must have a no-argument constructor and
        // implement IProtoPacket.
        if (type == Integer.class) return popInt();
        if (type == Long.class) return popInt64();
        if (type == Short.class) return popShort();
        if (type == Boolean.class) return popBool();
        if (type == String.class) return popString16UTF8();
        if (type == byte[].class) return popBytes();
        try {
            // The element reads from this same buffer, so the next element starts where it
            // stopped.
            Object element = type.newInstance();
            ((IProtoPacket) element).unmarshall(mBuffer);
            return element;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot pop " + type, e);
        }
    }

    /**
     * A 32-bit count, then each element; packet elements read on from this buffer.
     */
    @SuppressWarnings("unchecked")
    public Collection popCollection(Class<? extends Collection> collectionClass, Class<?> elementClass) {
        try {
            Collection result = collectionClass.newInstance();
            // The 32-bit count comes first; the collection class must have a public no-argument
            // constructor.
            int count = popInt();
            for (int i = 0; i < count; i++) {
                result.add(popValue(elementClass));
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + collectionClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        // Always a HashMap, so wire order is lost, and a repeated key keeps its last value.
        Map<K, V> result = new HashMap<>();
        int count = popInt();
        for (int i = 0; i < count; i++) {
            K key = (K) popValue(keyClass);
            result.put(key, (V) popValue(valueClass));
        }
        return result;
    }
}
