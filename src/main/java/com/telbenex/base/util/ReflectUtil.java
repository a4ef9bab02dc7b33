package com.telbenex.base.util;

import java.lang.reflect.Method;

/**
 * Calls methods that the SDK hides, by name.
 */
public class ReflectUtil {

    /**
     * Calls the public method of target's class with the given parameter types and arguments.
     * Returns null when the method can't be found or called, or returns another type.
     */
    public static <T> T invoke(String method, Object target, Class<T> returnType,
            Class[] paramTypes, Object[] args) {
        try {
            Method m = target.getClass().getMethod(method, paramTypes);
            return returnType.cast(m.invoke(target, args));
        } catch (Exception e) {
            return null;
        }
    }
}
