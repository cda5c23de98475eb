/*
 * Holder that binds three values of possibly different types in final fields first, second and
 * third, each set once by the constructor.
 */
package tv.athena.live.streambase.services.base;

/**
 * Three values of a pending job.
 */
public class Triple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
