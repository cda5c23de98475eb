package com.renvaza._internal;

import android.content.Context;
import android.util.Log;

/**
 * Loads a native library of the Hydra SDK; reports whether it could be loaded.
 */
public final class LoadLibraryUtils {
    private LoadLibraryUtils() {
    }

    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Log.e("LoadLibraryUtils", "loadLibrary " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
