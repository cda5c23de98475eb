/*
 * Holds an unsigned 16-bit value in a long, masked at construction to 0 to 65535. equals, hashCode
 * and compareTo all work on that masked value.
 */
package com.yy.mobile.yyprotocol.core;

/** Unsigned 16-bit wire value. Equality and hash use the value, so instances serve as map keys. */
public class Uint16 extends Number implements Comparable<Uint16> {
    private final long v;

    public Uint16(int value) {
        // Masking turns the signed short that Unpack.popUint16 passes in back into its unsigned
        // value: -1 becomes 65535, and 0x12345 becomes 0x2345.
        this.v = value & 0xFFFFL;
    }

    public Uint16(long value) {
        this.v = value & 0xFFFFL;
    }

    public static Uint16 toUInt(int value) {
        return new Uint16(value);
    }

    public static Uint16 toUInt(long value) {
        return new Uint16(value);
    }

    @Override
    public int intValue() {
        return (int) v;
    }

    @Override
    public long longValue() {
        return v;
    }

    @Override
    public float floatValue() {
        return v;
    }

    @Override
    public double doubleValue() {
        return v;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint16 && (((Uint16) o).v == v);
    }

    @Override
    public int hashCode() {
        // With v under 2^16 the shift gives zero, so the hash equals the value.
        return (int) (v ^ (v >>> 32));
    }

    @Override
    public String toString() {
        return Long.toString(v);
    }

    @Override
    public int compareTo(Uint16 o) {
        return Long.compare(v, o.v);
    }
}
