package com.yy.mobile.util.diff;

/**
 * Three values; Differences.compare puts the old-only, common and new-only items in them.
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

    @Override
    public String toString() {
        return "Triple{first=" + first + ", second=" + second + ", third=" + third + '}';
    }
}
