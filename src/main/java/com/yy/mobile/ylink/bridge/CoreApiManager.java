package com.yy.mobile.ylink.bridge;

import com.yy.android.sniper.api.darts.DartsApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the apis one plug-in offers another: an api interface maps to its implementation
 * class, created on the first getApi and kept.
 */
public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    private final Map<Class<?>, Class<?>> implClasses = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    public void putApi(Class<?> apiClass, Class<?> implClass) {
        if (apiClass == null || implClass == null) {
            return;
        }
        implClasses.put(apiClass, implClass);
        Object old = instances.get(apiClass);
        if (old != null && old.getClass() != implClass) {
            instances.remove(apiClass);
        }
    }

    public boolean containsApi(Class<?> apiClass) {
        return apiClass != null && implClasses.containsKey(apiClass);
    }

    @SuppressWarnings("unchecked")
    public <T> T getApi(Class<T> apiClass) {
        if (apiClass == null) {
            return null;
        }
        Object api = instances.get(apiClass);
        if (api != null) {
            return (T) api;
        }
        Class<?> implClass = implClasses.get(apiClass);
        if (implClass == null) {
            // An api no plug-in put here is the one its plug-in's Darts table binds, if any.
            return DartsApi.getDartsNullable(apiClass);
        }
        synchronized (this) {
            api = instances.get(apiClass);
            if (api == null) {
                try {
                    api = kotlinObject(implClass);
                    if (api == null) {
                        java.lang.reflect.Constructor<?> constructor = implClass.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        api = constructor.newInstance();
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + implClass.getName(), e);
                }
                instances.put(apiClass, api);
            }
        }
        return (T) api;
    }

    /** The single instance of a Kotlin object or Java enum, else null. */
    private static Object kotlinObject(Class<?> implClass) throws IllegalAccessException {
        try {
            Object instance = implClass.getField("INSTANCE").get(null);
            return implClass.isInstance(instance) ? instance : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
