package com.garsadex.ssl.common;

import java.lang.reflect.Field;

public class EnumHelperUtil {

    /**
     * The constant of enumClass whose int field fieldName equals code, or null when none does.
     */
    public static <E extends Enum<E>> E getByIntegerCode(Class<E> enumClass, String fieldName, int code) {
        try {
            Field field = enumClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (E e : enumClass.getEnumConstants()) {
                if (field.getInt(e) == code) return e;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(enumClass.getName() + "." + fieldName, e);
        }
        return null;
    }
}
