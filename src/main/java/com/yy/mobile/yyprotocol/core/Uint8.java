/*
 * Holds an unsigned 8-bit value in a long masked to 0 to 255, so equals, hashCode and compareTo
 * use the unsigned number.
 */
package com.yy.mobile.yyprotocol.core;

/** Unsigned 8-bit wire value. Equality and hash use the value, so instances serve as map keys. */
public class Uint8 extends Number implements Comparable<Uint8> {
    private final long v;

    public Uint8(int value) {
        // Unpack.popUint8 passes a signed byte, so byte -1 becomes 255 here. Values above 255 keep
        // only their low 8 bits, so 256 becomes 0.
        this.v = value & 0xFFL;
    }

    public Uint8(long value) {
        this.v = value & 0xFFL;
    }

    public static Uint8 toUInt(int value) {
        return new Uint8(value);
    }

    public static Uint8 toUInt(long value) {
        return new Uint8(value);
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
        return o instanceof Uint8 && (((Uint8) o).v == v);
    }

    @Override
    public int hashCode() {
        // The value fits in 8 bits, so the hash is the value itself.
        return (int) (v ^ (v >>> 32));
    }

    @Override
    public String toString() {
        return Long.toString(v);
    }

    @Override
    public int compareTo(Uint8 o) {
        return Long.compare(v, o.v);
    }
}
