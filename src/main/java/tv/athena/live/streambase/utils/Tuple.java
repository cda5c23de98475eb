/*
 * Holder of two values in final fields a and b; toString lists both.
 */
package tv.athena.live.streambase.utils;

/**
 * Two values.
 */
public class Tuple<A, B> {
    public final A a;
    public final B b;

    public Tuple(A a, B b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Tuple{" + a + ", " + b + "}";
    }
}
