/*
 * Wraps all 64 bits of a long without masking. toString, compareTo and doubleValue read them as
 * unsigned, while intValue and longValue return the raw bits.
 */
package com.yy.mobile.yyprotocol.core;

/** Unsigned 64-bit wire value, held in a long; toString and compareTo read it as unsigned. */
public class Uint64 extends Number implements Comparable<Uint64> {
    private final long v;

    public Uint64(long value) {
        this.v = value;
    }

    public static Uint64 toUInt(long value) {
        return new Uint64(value);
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
        return (float) doubleValue();
    }

    @Override
    public double doubleValue() {
        // Negative longs stand for values of 2^63 and up. Halving with >>> keeps the result
        // positive, so -1 gives (2^63 - 1) * 2.0 + 1, about 1.8446744e19.
        return v >= 0 ? v : (v >>> 1) * 2.0 + (v & 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint64 && ((Uint64) o).v == v;
    }

    @Override
    public int hashCode() {
        return (int) (v ^ (v >>> 32));
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(v);
    }

    @Override
    public int compareTo(Uint64 o) {
        return Long.compareUnsigned(v, o.v);
    }
}
