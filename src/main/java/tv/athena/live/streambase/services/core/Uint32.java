/*
 * Holds an unsigned 32-bit wire value in a long masked to its low 32 bits. Pack writes it through
 * intValue, and Unpack builds it from a signed getInt. Equality, hashing, ordering and toString
 * all use the unsigned long.
 */
package tv.athena.live.streambase.services.core;

/**
 * Unsigned 32-bit value of the wire protocol, kept in a long.
 */
public class Uint32 extends Number implements Comparable<Uint32> {
    public long v;

    public Uint32(int value) {
        // Masking maps negative ints to large values: -1 becomes 4294967295.
        this.v = value & 0xFFFFFFFFL;
    }

    public Uint32(long value) {
        this.v = value & 0xFFFFFFFFL;
    }

    public Uint32(String value) {
        // Parsed values outside 0..4294967295 wrap through the mask, so "4294967296" becomes 0.
        // Non-numeric text throws NumberFormatException.
        this.v = Long.parseLong(value) & 0xFFFFFFFFL;
    }

    public static Uint32 toUInt(int i) {
        return new Uint32(i);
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
        return o instanceof Uint32 && ((Uint32) o).v == v;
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
