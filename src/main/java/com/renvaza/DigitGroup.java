package com.renvaza;

import java.io.Serializable;

/**
 * A numeric subscription group as a 128-bit id (high and low words).
 */
public class DigitGroup implements Serializable {
    public final long high;
    public final long low;

    public DigitGroup(long high, long low) {
        this.high = high;
        this.low = low;
    }
}
