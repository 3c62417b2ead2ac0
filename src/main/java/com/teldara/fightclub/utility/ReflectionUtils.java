/*
 * Finds a method with each wrapper parameter type, such as Integer.class, swapped for its
 * primitive. It tries public methods first, inherited ones included, and then any method declared
 * on the class itself; if both lookups fail, the second NoSuchMethodException reaches the caller.
 */
package com.teldara.fightclub.utility;

import java.lang.reflect.Method;

public class ReflectionUtils {

    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?>[] primitives = new Class<?>[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            // Because of this swap, a method declared with an Integer parameter is never matched,
            // only one taking int.
            primitives[i] = getPrimitive(parameterTypes[i]);
        }
        try {
            return clazz.getMethod(name, primitives);
        } catch (NoSuchMethodException e) {
            return clazz.getDeclaredMethod(name, primitives);
        }
    }

    private static Class<?> getPrimitive(Class<?> clazz) {
        if (clazz == Byte.class) return byte.class;
        if (clazz == Short.class) return short.class;
        if (clazz == Integer.class) return int.class;
        if (clazz == Long.class) return long.class;
        if (clazz == Float.class) return float.class;
        if (clazz == Double.class) return double.class;
        if (clazz == Character.class) return char.class;
        if (clazz == Boolean.class) return boolean.class;
        return clazz;
    }
}
