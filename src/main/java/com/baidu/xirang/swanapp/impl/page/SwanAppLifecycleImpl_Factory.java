/*
 * Hands out one lazily created SwanAppLifecycleImpl. Because get is synchronized, concurrent first
 * calls still build only one instance.
 */
package com.baidu.xirang.swanapp.impl.page;

public class SwanAppLifecycleImpl_Factory {
    private static volatile SwanAppLifecycleImpl instance;

    private SwanAppLifecycleImpl_Factory() {

    }

    public static synchronized SwanAppLifecycleImpl get() {
        if (instance == null) {
            instance = new SwanAppLifecycleImpl();
        }
        return instance;
    }
}
