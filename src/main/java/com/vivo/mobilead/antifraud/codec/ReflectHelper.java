/*
 * Looks up methods and fields by name through a class and its superclasses, makes them accessible,
 * and then invokes or reads them, either on an instance or statically by class name. Every
 * failure, including a null target, a missing member or an exception thrown by the invoked method,
 * is wrapped in an IllegalStateException, so callers handle one unchecked type.
 */
package com.vivo.mobilead.antifraud.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers of the collectors; a failure is thrown as an IllegalStateException. */
public final class ReflectHelper {
    private ReflectHelper() {
    }

    public static Object invokeMethod(Object target, String name) {
        // Shorthand for a no-argument instance method.
        return invokeMethod(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            // A null target makes getClass throw, and that is wrapped like any other failure.
            Method method = findMethod(target.getClass(), name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a static method of the named class. */
    public static Object invokeMethod(String className, String name, Class<?>[] types, String[] args) {
        try {
            Method method = findMethod(Class.forName(className), name, types);
            method.setAccessible(true);
            // A null receiver makes this a static call, and the String array is passed as the
            // argument array itself, one element per parameter.
            return method.invoke(null, (Object[]) args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getFieldValue(Object target, String name) {
        try {
            Field field = findField(target.getClass(), name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A static field of the named class. */
    public static Object getFieldValue(String className, String name) {
        try {
            Field field = findField(Class.forName(className), name);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only the named class's own declared fields, not the inherited ones.
     */
    public static Field[] getFields(String className) {
        try {
            return Class.forName(className).getDeclaredFields();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] types) throws NoSuchMethodException {
        // Walks from the class up to Object, so private and protected members of superclasses are
        // found too.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Falls back to public methods, which also covers methods declared only on interfaces.
        return type.getMethod(name, types);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Falls back to public fields, including those of interfaces.
        return type.getField(name);
    }
}
