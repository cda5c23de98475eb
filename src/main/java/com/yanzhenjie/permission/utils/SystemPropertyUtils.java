/*
 * Looks up android.os.SystemProperties by reflection once, when the class loads, and keeps the
 * get, getBoolean, getLong and getInt methods in public static fields. Each typed getter calls its
 * cached method with a null receiver and casts the boxed result. If a method was never found, or
 * the call throws, the getter prints the stack trace and returns "" or the supplied default.
 */
package com.yanzhenjie.permission.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyUtils {
    public static Method getBooleanMethod;
    public static Method getIntMethod;
    public static Method getLongMethod;
    public static Method getMethod;

    static {
        initMethods();
    }

    /**
     * Fields are filled in lookup order, so a NoSuchMethodException for one accessor leaves it and
     * every later one null while earlier ones stay usable. For example, a missing getLong leaves
     * only getMethod and getBooleanMethod set.
     */
    public static void initMethods() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            getMethod = cls.getDeclaredMethod("get", new Class[]{String.class});
            getBooleanMethod = cls.getDeclaredMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
            getLongMethod = cls.getDeclaredMethod("getLong", new Class[]{String.class, Long.TYPE});
            getIntMethod = cls.getDeclaredMethod("getInt", new Class[]{String.class, Integer.TYPE});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static String get(String key) {
        if (getMethod == null) {
            return "";
        }
        try {
            Method method = getMethod;
            Object[] args = new Object[1];
            args[0] = key;
            // Static target, hence the null receiver. An exception thrown by the property call
            // itself comes back as InvocationTargetException and is turned into "".
            return (String) method.invoke((Object) null, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (getBooleanMethod == null) {
            return defaultValue;
        }
        try {
            Method method = getBooleanMethod;
            Object[] args = new Object[2];
            args[0] = key;
            args[1] = Boolean.valueOf(defaultValue);
            return (Boolean) method.invoke((Object) null, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return defaultValue;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        if (getIntMethod == null) {
            return defaultValue;
        }
        try {
            Method method = getIntMethod;
            Object[] args = new Object[2];
            args[0] = key;
            // The default goes to the property call so an unset key returns it from there. The
            // same value is returned locally if reflection fails. Example: getInt("k", 5) yields 5
            // when k is unset or getIntMethod is null.
            args[1] = Integer.valueOf(defaultValue);
            return (Integer) method.invoke((Object) null, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return defaultValue;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        if (getLongMethod == null) {
            return defaultValue;
        }
        try {
            Method method = getLongMethod;
            Object[] args = new Object[2];
            args[0] = key;
            args[1] = Long.valueOf(defaultValue);
            return (Long) method.invoke((Object) null, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return defaultValue;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
