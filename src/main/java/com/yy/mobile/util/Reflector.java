package com.yy.mobile.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes a declared field of an object, or calls a declared method of it, looked up through
 * its class and superclasses.
 */
public class Reflector {

    public static class ReflectedException extends Exception {
        public ReflectedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final Object target;
    private Field field;
    private Method method;

    private Reflector(Object target) {
        this.target = target;
    }

    public static Reflector with(Object target) {
        return new Reflector(target);
    }

    /** Reflects on a class's static members. */
    public static Reflector forName(String name) throws ReflectedException {
        try {
            return new Reflector(Class.forName(name));
        } catch (ClassNotFoundException e) {
            throw new ReflectedException("no class " + name, e);
        }
    }

    public Reflector field(String name) throws ReflectedException {
        for (Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                field = type.getDeclaredField(name);
                field.setAccessible(true);
                return this;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new ReflectedException("no field " + name + " in " + target.getClass(), null);
    }

    public Object get() throws ReflectedException {
        try {
            return field.get(target);
        } catch (Exception e) {
            throw new ReflectedException("get " + field.getName() + " failed", e);
        }
    }

    public Reflector set(Object object, Object value) throws ReflectedException {
        try {
            field.set(object, value);
            return this;
        } catch (Exception e) {
            throw new ReflectedException("set " + field.getName() + " failed", e);
        }
    }

    public Reflector method(String name, Class<?>... parameterTypes) throws ReflectedException {
        for (Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return this;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new ReflectedException("no method " + name + " in " + target.getClass(), null);
    }

    public Object call() throws ReflectedException {
        return call(target);
    }

    public Object call(Object receiver, Object... args) throws ReflectedException {
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            throw new ReflectedException("call " + method.getName() + " failed", e);
        }
    }
}
