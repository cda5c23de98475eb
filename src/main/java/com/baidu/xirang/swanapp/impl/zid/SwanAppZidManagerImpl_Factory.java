/*
 * Holds one shared SwanAppZidManagerImpl, created lazily inside the synchronized get so that only
 * one instance is ever built.
 */
package com.baidu.xirang.swanapp.impl.zid;

public class SwanAppZidManagerImpl_Factory {
    private static volatile SwanAppZidManagerImpl instance;

    private SwanAppZidManagerImpl_Factory() {
    }

    public static synchronized SwanAppZidManagerImpl get() {
        if (instance == null) {
            instance = new SwanAppZidManagerImpl();
        }
        return instance;
    }
}
