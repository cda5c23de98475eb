package com.bratevik.utils;

/**
 * Loads a native library of the signal SDK; a missing library is reported by the error thrown.
 */
public final class LoadLibraryHelper {
    private LoadLibraryHelper() {
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
