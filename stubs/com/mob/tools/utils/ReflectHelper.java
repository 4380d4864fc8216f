// Stand-in for the Mob SDK tools (not served): reads a field and calls a method by name, through the class hierarchy, private members too.
package com.mob.tools.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {

    public static Object getInstanceField(Object receiver, String fieldName) throws Throwable {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(receiver);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /** Calls the first method of that name whose parameters take the arguments. */
    public static Object invokeInstanceMethod(Object receiver, String methodName, Object... args) throws Throwable {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method.invoke(receiver, args);
                }
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
