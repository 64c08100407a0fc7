package base.common.reflect.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on one object: sets fields and calls methods that the library keeps private,
 * searching the class and its superclasses. Failures are thrown as ReflectException.
 */
public class TabLayoutStyler {

    public final Object target;
    public final Class<?> type;

    public TabLayoutStyler(Object target) {
        this.target = target;
        this.type = target.getClass();
    }

    public static TabLayoutStyler of(Object target) {
        return new TabLayoutStyler(target);
    }

    /**
     * Sets the named field, public or declared anywhere up the class chain. A primitive field
     * takes the boxed value.
     */
    public TabLayoutStyler set(String name, Object value) {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                Field field = t.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new ReflectException(e);
            }
        }
        throw new ReflectException(new NoSuchFieldException(name));
    }

    /**
     * A method of that name whose parameters accept the given types, public or declared anywhere
     * up the class chain.
     */
    public Method findSimilarMethod(String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            for (Method method : t.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), parameterTypes)) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean accepts(Class<?>[] declared, Class<?>[] actual) {
        if (declared.length != actual.length) {
            return false;
        }
        for (int i = 0; i < declared.length; i++) {
            if (!declared[i].isAssignableFrom(actual[i])) {
                return false;
            }
        }
        return true;
    }

    public Object invokeMethod(Method method, Object target, Object[] args) {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
