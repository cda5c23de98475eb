/*
 * Static reflection helpers that read and write fields, call methods and build objects by name.
 * Most helpers catch their reflective failures, log them under TAG and return a fallback instead
 * of throwing: null for objects, INVALID_VALUE (-1) from getIntFieldValue, 0 from
 * getStaticIntFieldValue, or no change for setters. Field lookups call setAccessible(true), so
 * private fields are reached too.
 */
package com.yy.mobile.util.taskexecutor;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ReflectionHelper {
    private static final String TAG = "ReflectionHelper";

    public static final int INVALID_VALUE = -1;

    /**
     * Looks only at fields declared by obj's runtime class, not inherited ones. obj.getClass()
     * runs outside the try, so a null obj throws NullPointerException. A failed lookup or read
     * returns null, the same as a field holding null.
     */
    public static Object getFieldValue(Object obj, String reflectFiledName) {
        Class<?> c = obj.getClass();
        Field locField = null;
        try {
            locField = c.getDeclaredField(reflectFiledName);
            locField.setAccessible(true);
            return locField.get(obj);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Empty Catch on getFieldValue", e);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on getFieldValue", e);
        }

        return null;
    }

    /**
     * get(null) works because a static field needs no instance; returns null on failure.
     */
    public static Object getStaticFieldValue(Class<?> cls, String reflectFiledName) {
        Field locField = null;

        try {
            locField = cls.getDeclaredField(reflectFiledName);
            locField.setAccessible(true);
            return locField.get(null);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Empty Catch on getStaticFieldValue", e);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on getStaticFieldValue", e);
        }

        return null;
    }

    /**
     * Searches from the direct superclass upward and skips the object's own class. For C extends B
     * extends A with the field in A, B throws NoSuchFieldException and is passed over, then A
     * supplies the field. The nearest declaring superclass wins; if none declares the field,
     * nothing is set.
     */
    public static void setSuperClassFieldValue(Object object, String fieldName, Object value) {
        try {
            Class<?> clazz = object.getClass().getSuperclass();

            Field field = null;
            while (clazz != null) {
                try {
                    field = clazz.getDeclaredField(fieldName);
                    if (field != null) {
                        break;
                    }
                } catch (Exception e) {
                    // not declared here, try the next superclass
                }
                clazz = clazz.getSuperclass();
            }
            if (field != null) {
                field.setAccessible(true);
                field.set(object, value);
            }
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on setSuperClassReflectFieldValue", e);
        }

    }

    /**
     * Same upward search as setSuperClassFieldValue; returns null when no superclass declares the
     * field or the read fails.
     */
    public static Object getSuperClassFieldValue(Object object, String fieldName) {
        try {
            Class<?> clazz = object.getClass().getSuperclass();

            Field field = null;
            while (clazz != null) {
                try {
                    field = clazz.getDeclaredField(fieldName);
                    if (field != null) {
                        break;
                    }
                } catch (Exception e) {
                    // not declared here, try the next superclass
                }
                clazz = clazz.getSuperclass();
            }
            if (field != null) {
                field.setAccessible(true);
                return field.get(object);
            }
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on getSuperClassReflectFieldValue", e);
        }

        return null;
    }

    /**
     * Looks for a no-argument method among those the runtime class declares, at any access, then
     * among public methods including inherited ones. Returns the method's result, null for a void
     * method, or null after logging a failed lookup or call; exceptions from the method arrive
     * wrapped in InvocationTargetException.
     */
    public static Object invokeMethod(Object object, String methodName) {
        Object ret = null;
        Method method = null;

        try {
            method = object.getClass().getDeclaredMethod(methodName);
        } catch (Exception e) {
            try {
                method = object.getClass().getMethod(methodName);
            } catch (Exception innerException) {
                Log.e(TAG, "Empty Catch on invokeReflectFunction", innerException);
            }
        }

        if (null != method) {
            try {
                method.setAccessible(true);
                ret = method.invoke(object);
            } catch (Exception e) {
                Log.e(TAG, "Empty Catch on invokeReflectFunction", e);
            }
        }

        return ret;
    }

    /**
     * getInt also widens byte, short and char fields to int. On failure this returns
     * INVALID_VALUE, so a field that really holds -1 reads the same.
     */
    public static int getIntFieldValue(Object obj, String reflectFiledName) {
        Class<?> c = obj.getClass();
        Field locField = null;
        try {
            locField = c.getDeclaredField(reflectFiledName);
            locField.setAccessible(true);
            return locField.getInt(obj);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Empty Catch on getIntFileValue", e);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on getIntFileValue", e);
        }

        return INVALID_VALUE;
    }

    public static void setFieldValue(Object obj, String reflectFiledName, Object newValue) {
        Class<?> c = obj.getClass();
        Field locField = null;
        try {
            locField = c.getDeclaredField(reflectFiledName);
            locField.setAccessible(true);
            locField.set(obj, newValue);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Empty Catch on modifyFileValue", e);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on modifyFileValue", e);
        }
    }

    /**
     * Falls back from a field declared by the runtime class to a public field, which getField also
     * finds in superclasses and interfaces. It catches Throwable, so errors raised while reading
     * are also logged and give null.
     */
    public static Object getReflectFieldValue(Object obj, String name) {
        Object ret = null;

        Field locField = null;

        try {
            try {
                locField = obj.getClass().getDeclaredField(name);
            } catch (Exception e) {
                locField = obj.getClass().getField(name);
            }

            if (null != locField) {
                locField.setAccessible(true);
                ret = locField.get(obj);
            }

        } catch (Throwable ex) {
            Log.e(TAG, "Empty Catch on getReflectFieldValue", ex);
        }

        return ret;
    }

    public static void setReflectField(Object object, String name, Object value) {
        Field locField = null;
        try {
            try {
                locField = object.getClass().getDeclaredField(name);
            } catch (Exception e) {
                locField = object.getClass().getField(name);
            }

            if (null != locField) {
                locField.setAccessible(true);
                locField.set(object, value);
            }
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on setReflectField", e);
        }
    }

    /**
     * getInt ignores its argument for a static field. A missing field or failed read leaves the
     * result at 0.
     */
    public static int getStaticIntFieldValue(Class<?> cls, String fieldName) {
        Field locField = null;
        int result = 0;
        try {
            locField = cls.getDeclaredField(fieldName);
            locField.setAccessible(true);
            result = locField.getInt(cls);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Empty Catch on NoSuchFieldException", e);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on NoSuchFieldException", e);
        }
        return result;
    }

    /**
     * Finds only public methods, matched on exact parameter types, so a primitive parameter must
     * be passed as int.class and not Integer.class.
     */
    public static Object invokeObjectMethod(Object object, String methodName, Class<?>[] pareTyple, Object[] pareVaules) {
        Object obj = null;
        try {
            Method method = object.getClass().getMethod(methodName, pareTyple);
            obj = method.invoke(object, pareVaules);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on invokeObjectMethod", e);
        }
        return obj;
    }


    /**
     * Class.forName loads and initialises the fully named class, and setAccessible allows a
     * private constructor. Returns null if the class, the constructor or the call fails.
     */
    public static Object getObjectByConstructor(String className, Class<?>[] pareTyple, Object[] pareVaules) {
        Object obj = null;
        try {
            Class<?> cls = Class.forName(className);
            Constructor<?> constructor = cls.getDeclaredConstructor(pareTyple);
            constructor.setAccessible(true);
            obj = constructor.newInstance(pareVaules);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Empty Catch on getObjectByConstructor", e);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on getObjectByConstructor", e);
        }

        return obj;
    }

    public static void setStringFieldValue(Object object, String fieldName, String value) {
        Class<?> clazz = object.getClass();
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Empty Catch on modifyFileValue", e);
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on modifyFileValue", e);
        }
    }

    /**
     * Compares each field's declared type exactly, so subclasses, interfaces and boxed versus
     * primitive types (Integer.class vs int.class) do not match. Inherited fields are not scanned,
     * and with no match the list is empty.
     */
    public static List<String> getFieldNamesOfType(Class<?> clazz, Class<?> typeClass) {
        Field[] fields = clazz.getDeclaredFields();
        List<String> fieldNameList = new ArrayList<String>();
        for (Field field : fields) {
            if (field.getType().equals(typeClass)) {
                fieldNameList.add(field.getName());
            }
        }
        return fieldNameList;
    }
}
