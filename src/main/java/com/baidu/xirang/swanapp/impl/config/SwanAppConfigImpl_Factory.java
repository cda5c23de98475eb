/*
 * Lazily creates one shared SwanAppConfigImpl; because get is synchronized, concurrent first calls
 * still build only one instance.
 */
package com.baidu.xirang.swanapp.impl.config;

public class SwanAppConfigImpl_Factory {

    private volatile static SwanAppConfigImpl instance;

    private SwanAppConfigImpl_Factory() {}

    public static synchronized SwanAppConfigImpl get() {
        if (instance == null) {
            instance = new SwanAppConfigImpl();
        }
        return instance;
    }
}
