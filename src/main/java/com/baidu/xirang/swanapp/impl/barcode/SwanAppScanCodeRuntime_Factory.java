/*
 * Lazily creates one shared SwanAppScanCodeRuntime; because get is synchronized, concurrent first
 * calls still build only one instance.
 */
package com.baidu.xirang.swanapp.impl.barcode;

public class SwanAppScanCodeRuntime_Factory {
    private volatile static SwanAppScanCodeRuntime instance;

    private SwanAppScanCodeRuntime_Factory() {
    }

    public static synchronized SwanAppScanCodeRuntime get() {
        if (instance == null) {
            instance = new SwanAppScanCodeRuntime();
        }
        return instance;
    }

}
