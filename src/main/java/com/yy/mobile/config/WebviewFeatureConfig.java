/*
 * Keeps a low-memory-feature flag that starts at 1.
 */
package com.yy.mobile.config;

public class WebviewFeatureConfig {

    public int isUsedLowMemoryFeature = 1;

    /**
     * Overwrites the flag with whatever value it is given; it does no range check.
     */
    public void parse(int value) {
        isUsedLowMemoryFeature = value;
    }

    @Override
    public String toString() {
        return "WebviewFeatureConfig{" +
                "isUsedLowMemoryFeature=" + isUsedLowMemoryFeature +
                '}';
    }
}
