/*
 * Keeps an unsigned 32-bit value in a long masked to 0 to 4294967295, so equals, hashCode and
 * compareTo see the unsigned number.
 */
package com.yy.mobile.yyprotocol.core;

/** Unsigned 32-bit wire value. Equality and hash use the value, so instances serve as map keys. */
public class Uint32 extends Number implements Comparable<Uint32> {
    private final long v;

    public Uint32(int value) {
        this.v = value & 0xFFFFFFFFL;
    }

    public Uint32(long value) {
        this.v = value & 0xFFFFFFFFL;
    }

    public Uint32(String value) {
        // Trims, parses as a long, then masks: "-1" gives 4294967295 and "4294967296" gives 0.
        // Text that is not a number throws NumberFormatException.
        this(Long.parseLong(value.trim()));
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    @Override
    public int intValue() {
        // Reinterprets the value as signed: 4294967295 gives -1, which is the same four bytes Pack
        // writes.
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
        return o instanceof Uint32 && (((Uint32) o).v == v);
    }

    @Override
    public int hashCode() {
        return (int) (v ^ (v >>> 32));
    }

    @Override
    public String toString() {
        return Long.toString(v);
    }

    @Override
    public int compareTo(Uint32 o) {
        return Long.compare(v, o.v);
    }
}
