/*
 * Every getter returns, and every setter replaces, the same single array with no copy. Later
 * changes to that array therefore show through this holder.
 */
package com.yy.mobile.yyprotocol.core;

/** Holder of a message's wire bytes. */
public class ByteString {
    private byte[] bytes;

    /**
     * Starts with an empty array rather than null, so the getters return a non-null value until
     * null is set.
     */
    public ByteString() {
        this(new byte[0]);
    }

    public ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes;
    }

    public byte[] toByteArray() {
        return bytes;
    }

    public byte[] getBuffer() {
        return bytes;
    }

    public void setBuffer(byte[] bytes) {
        this.bytes = bytes;
    }

    public void assign(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] array() {
        return bytes;
    }
}
