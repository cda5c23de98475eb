/*
 * Holds a public int sampling-rate field that starts at 1 and is printed by toString.
 */
package com.yy.mobile.config;

public class NetCollectionSamlingRatePubless {
    public int samlingRate = 1;

    @Override
    public String toString() {
        return "NetCollectionSamlingRate{" +
                "samlingRate=" + samlingRate +
                '}';
    }
}
