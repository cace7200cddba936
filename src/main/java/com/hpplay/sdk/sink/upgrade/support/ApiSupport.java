package com.hpplay.sdk.sink.upgrade.support;

import java.lang.reflect.Field;

/**
 * Reflection checks that an upgraded module's API is present before it is used.
 */
public class ApiSupport {

    public static boolean findClassByName(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when clazz declares fieldName and the field's type prints as type, for example
     * "class dalvik.system.DexClassLoader".
     */
    public static boolean findFiledByName(Class<?> clazz, String fieldName, String type) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            return type.equals(field.getType().toString());
        } catch (Throwable e) {
            return false;
        }
    }
}
