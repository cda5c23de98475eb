package com.baidu.xirang.framework.util;

import java.lang.reflect.Method;

/**
 * Reads the current process name from the framework's ActivityThread; null when it cannot.
 */
public class ActivityThreadCompat {

    public static String getCurrentProcessName() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method m = cls.getDeclaredMethod("currentProcessName");
            m.setAccessible(true);
            return (String) m.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
