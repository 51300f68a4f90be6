package org.cocos2dx.lib;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxReflectionHelper: reads static constants and calls
 * instance methods by name, answering null when the member is absent or the call fails.
 */
public class Cocos2dxReflectionHelper {

    public static Object getConstantValue(Class<?> aClass, String constantName) {
        try {
            Field field = aClass.getField(constantName);
            if (!Modifier.isStatic(field.getModifiers())) {
                return null;
            }
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] parameterTypes,
            Object[] parameters) {
        try {
            Method method = instance.getClass().getMethod(methodName, parameterTypes);
            return method.invoke(instance, parameters);
        } catch (Exception e) {
            return null;
        }
    }
}
