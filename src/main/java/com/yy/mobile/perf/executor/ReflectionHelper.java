/*
 * Reads a field by name through reflection, using setAccessible to lift access checks. Only fields
 * declared on the object's own runtime class are found, not inherited ones. Failures are logged
 * and return null; a null object throws before the try.
 */
package com.yy.mobile.perf.executor;

import android.util.Log;

import java.lang.reflect.Field;

public final class ReflectionHelper {

    public static Object getFieldValue(Object ob, String field) {
        Class<?> classType = ob.getClass();
        Object value = null;
        try {
            Field f = classType.getDeclaredField(field);
            f.setAccessible(true);
            value = f.get(ob);
        } catch (NoSuchFieldException e) {
            Log.e("ReflectionHelper", "Empty Catch on getFieldValue", e);
        } catch (Exception e) {
            Log.e("ReflectionHelper", "Empty Catch on getFieldValue", e);
        }
        return value;
    }
}
