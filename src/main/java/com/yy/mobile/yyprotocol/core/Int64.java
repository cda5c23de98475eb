/*
 * Immutable wrapper of one long, equal and ordered by that value and hashed the way Long.hashCode
 * hashes it.
 */
package com.yy.mobile.yyprotocol.core;

/** Signed 64-bit wire value. */
public class Int64 extends Number implements Comparable<Int64> {
    private final long v;

    public Int64(long value) {
        this.v = value;
    }

    @Override
    public int intValue() {
        // Narrowing keeps the low 32 bits: 4294967297, which is 2^32 + 1, gives 1.
        return (int) v;
    }

    @Override
    public long longValue() {
        return v;
    }

    @Override
    public float floatValue() {
        // Widening to float rounds past 24 bits of precision, so 16777217 comes back as 16777216.
        return v;
    }

    @Override
    public double doubleValue() {
        return v;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Int64 && ((Int64) o).v == v;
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
    public int compareTo(Int64 o) {
        return Long.compare(v, o.v);
    }
}
