/*
 * Acts as the InvocationHandler of a dynamic proxy over a device-info object. Each interface call
 * is served from a cache keyed by method name, or forwarded by reflection to the target, and
 * results of calls without arguments are stored with their timestamp.
 */
package satellite.yy.com.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls the delegate and keeps each getter's answer for cacheMillis (-1: for good, 0: not at all),
 * so a slow system query is not repeated for every event.
 */
public class EquipmentInfoProxy implements InvocationHandler {
    private final Object target;
    private final long cacheMillis;
    private final Map<String, Object[]> cache = new HashMap<>();

    public EquipmentInfoProxy(Object target) {
        this(target, 0);
    }

    public EquipmentInfoProxy(Object target, long cacheMillis) {
        this.target = target;
        this.cacheMillis = cacheMillis;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        long now = System.currentTimeMillis();
        Object[] hit = cache.get(method.getName());
        // Example with cacheMillis 1000: a value stored at 5000 is returned up to 5999, and a call
        // at 6000 invokes the target again.
        if (hit != null && (cacheMillis < 0 || now - (Long) hit[1] < cacheMillis)) {
            return hit[0];
        }
        Object value;
        try {
            value = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception instead of the reflection wrapper.
            throw e.getCause();
        }
        if (cacheMillis != 0 && (args == null || args.length == 0)) {
            cache.put(method.getName(), new Object[]{value, now});
        }
        return value;
    }
}
