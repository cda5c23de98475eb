/*
 * Holds an unsigned number in a long, with value-based equals, hashCode and compareTo so instances
 * work as HashMap keys. No range is enforced. The int constructor keeps all 32 bits unsigned, so
 * -1 becomes 4294967295. The long and String constructors store their value as is, and a
 * non-numeric String throws NumberFormatException. intValue truncates to 32 bits, and equals
 * requires the exact class Uint16.
 */
package tv.athena.live.streambase.services.core;

public class Uint16 extends Number implements Comparable<Uint16> {
    public static final long serialVersionUID = 3955020413111712056L;

    public long v;

    public Uint16(int value) {
        this.v = value & 0xFFFFFFFFL;
    }

    public Uint16(long value) {
        this.v = value;
    }

    public Uint16(String value) {
        this.v = Long.valueOf(value);
    }

    public static Uint16 toUInt(int i) {
        return new Uint16(i);
    }

    @Override
    public double doubleValue() {
        return v;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null) {
            return false;
        } else if (Uint16.class != object.getClass()) {
            return false;
        }
        Uint16 other = (Uint16) object;
        return v == other.v;
    }

    @Override
    public float floatValue() {
        return v;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (v ^ (v >>> 32));
        return result;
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
    public String toString() {
        return Long.toString(v);
    }

    @Override
    public int compareTo(Uint16 obj) {
        return Long.compare(v, obj.longValue());
    }
}
