/*
 * Lazily creates one shared SwanAppNightModeImpl; because get is synchronized, concurrent first
 * calls still build only one instance.
 */
package com.baidu.xirang.swanapp.impl.nightmodel;

public class SwanAppNightModeImpl_Factory {
    private volatile static SwanAppNightModeImpl instance;

    private SwanAppNightModeImpl_Factory() {
    }

    public static synchronized SwanAppNightModeImpl get() {
        if (instance == null) {
            instance = new SwanAppNightModeImpl();
        }
        return instance;
    }

}
