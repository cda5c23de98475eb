/*
 * Keeps one shared VeloceIocImpl, created on the first synchronized get and reused on every later
 * call.
 */
package com.baidu.xirang.swanapp.impl.veloce;

public class VeloceIocImpl_Factory {
    private static volatile VeloceIocImpl instance;

    private VeloceIocImpl_Factory() {
    }

    public static synchronized VeloceIocImpl get() {
        if (instance == null) {
            instance = new VeloceIocImpl();
        }
        return instance;
    }
}
