/*
 * Holds an unsigned 64-bit wire value as the raw bits of a signed long. toString, floatValue and
 * doubleValue go through toBigInteger to show the unsigned magnitude, while intValue and longValue
 * return the bits as they are.
 */
package tv.athena.live.streambase.services.core;

import java.math.BigInteger;

/**
 * Unsigned 64-bit value of the wire protocol; the bits are kept in a long.
 */
public class Uint64 extends Number implements Comparable<Uint64> {
    public long v;

    public Uint64(long value) {
        this.v = value;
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
        return toBigInteger().floatValue();
    }

    @Override
    public double doubleValue() {
        return toBigInteger().doubleValue();
    }

    public BigInteger toBigInteger() {
        // Clears the sign bit, then sets bit 63 on the BigInteger when v was negative. For v = -1
        // this gives 2^63-1 plus 2^63, which is 18446744073709551615.
        BigInteger b = BigInteger.valueOf(v & Long.MAX_VALUE);
        return v < 0 ? b.setBit(63) : b;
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
        return toBigInteger().toString();
    }

    @Override
    public int compareTo(Uint64 o) {
        // Flipping the sign bit of both sides maps unsigned order onto signed order, so -1 (all
        // ones) compares above 1.
        return Long.compare(v ^ Long.MIN_VALUE, o.v ^ Long.MIN_VALUE);
    }
}
