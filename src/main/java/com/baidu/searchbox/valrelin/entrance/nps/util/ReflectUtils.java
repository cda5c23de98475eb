/*
 * Looks up fields by reflection, walking from a class up its superclass chain, and reads a field's
 * value from an object. A lookup that finds nothing, or a read that is refused, gives null instead
 * of throwing.
 */
package com.baidu.searchbox.valrelin.entrance.nps.util;

import java.lang.reflect.Field;

public class ReflectUtils {

    /** The field named, declared by the class or one of its superclasses, made accessible. */
    public static Field findField(Class<?> clazz, String name) {
        // The nearest declaration wins, so a subclass field hides a same-named one in a
        // superclass.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static Field getField(Class<?> clazz, String name) {
        return findField(clazz, name);
    }

    public static Object getFieldValue(Object target, String name) {
        Field field = findField(target.getClass(), name);
        if (field == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
