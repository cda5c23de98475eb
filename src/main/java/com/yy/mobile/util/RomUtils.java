package com.yy.mobile.util;

import android.os.Build;

/**
 * What the device's ROM reports about itself.
 */
public class RomUtils {

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static class RomInfo {
        private final String brand;

        RomInfo(String brand) {
            this.brand = brand;
        }

        public String getBrand() {
            return brand;
        }
    }

    public static RomInfo getRomInfo() {
        return new RomInfo(Build.BRAND);
    }
}
