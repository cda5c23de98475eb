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

    /** The ROM's own build name (its UI version string). */
    public static String getOsUiVersion() {
        return Build.DISPLAY;
    }

    public static RomInfo getRomInfo() {
        return new RomInfo(Build.BRAND);
    }

    /** ROMs with the system cutout API (Android 9+), where the app adapts its layout to the cutout. */
    public static boolean isCutoutAdaptRom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.BRAND);
    }
}
