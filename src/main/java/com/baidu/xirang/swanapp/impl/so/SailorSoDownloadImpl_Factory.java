/*
 * Hands out one shared SailorSoDownloadImpl, created on the first call; because get is
 * synchronized, concurrent first calls still build only one instance.
 */
package com.baidu.xirang.swanapp.impl.so;

public class SailorSoDownloadImpl_Factory {
    private static volatile SailorSoDownloadImpl instance;

    private SailorSoDownloadImpl_Factory() {
    }

    public static synchronized SailorSoDownloadImpl get() {
        if (instance == null) {
            instance = new SailorSoDownloadImpl();
        }
        return instance;
    }
}
