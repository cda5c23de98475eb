/*
 * Registry for services hosted in this process. registerService maps a name to a Binder class.
 * getService creates an instance through the class's no-argument constructor on first request and
 * caches it until removeService drops it. After removal, the next request creates a new instance.
 */
package com.baidu.xirang.framework.service;

import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;

class SvcManager {

    private static final boolean DEBUG = false;

    private final static HashMap<String, IBinder> SERVICE_CACHE = new HashMap<>();
    private final static HashMap<String, Class<? extends Binder>> SERVICE_STUB_CLASS = new HashMap<>();

    public static void registerService(String name, Class<? extends Binder> cls) {
        SERVICE_STUB_CLASS.put(name, cls);
    }

    /**
     * If no class was registered, or construction throws, the exception is swallowed and null is
     * returned without caching, so a later call tries again.
     */
    public static IBinder getService(String name) {
        synchronized (SERVICE_CACHE) {
            IBinder service = SERVICE_CACHE.get(name);
            if (service == null) {
                Class<? extends Binder> cls = SERVICE_STUB_CLASS.get(name);
                try {
                    //TODO 构造函数不可以带参数
                    service = cls.newInstance();
                    SERVICE_CACHE.put(name, service);
                } catch (Exception e) {
                    // ignore
                }
            }
            return service;
        }
    }

    /**
     * Removes only the cached instance. The class mapping stays, so the next getService recreates
     * the service.
     */
    public static void removeService(String name) {
        synchronized (SERVICE_CACHE) {
            SERVICE_CACHE.remove(name);
        }
    }
}
