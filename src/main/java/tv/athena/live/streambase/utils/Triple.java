/*
 * Holder of three values in final fields a, b and c, set once by the constructor; toString prints
 * them in order.
 */
package tv.athena.live.streambase.utils;

/**
 * Three values.
 */
public class Triple<A, B, C> {
    public final A a;
    public final B b;
    public final C c;

    public Triple(A a, B b, C c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public String toString() {
        return "Triple{" + a + ", " + b + ", " + c + "}";
    }
}
