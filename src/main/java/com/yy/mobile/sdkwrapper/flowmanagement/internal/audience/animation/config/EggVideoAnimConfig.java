/*
 * Holds a single nullable Boolean support flag and prints it through toString.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.config;

public class EggVideoAnimConfig {

    /**
     * Null until assigned, so readers must handle it alongside true and false.
     */
    public Boolean isSupportEggVideoAnim = null;

    @Override
    public String toString() {
        return "EggVideoAnimConfig{" +
                "isSupportEggVideoAnim=" + isSupportEggVideoAnim +
                '}';
    }
}
