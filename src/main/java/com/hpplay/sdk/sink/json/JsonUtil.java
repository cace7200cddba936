/*
 * Converts beans to org.json objects and back by reflection over public fields. toJson walks each
 * public field that is not static or transient, skips nulls, and uses toJsonValue to recurse
 * through lists and nested beans. fromJson builds the bean with its no-arg constructor and fills
 * each non-static, non-final field that the JSON holds with a non-null value; read converts each
 * value to the field's type and recurses into lists and nested objects.
 */
package com.hpplay.sdk.sink.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps beans to JSON by their public fields, nested beans and lists included.
 */
public class JsonUtil {

    public static JSONObject toJson(Object bean) {
        JSONObject json = new JSONObject();
        if (bean == null) {
            return json;
        }
        try {
            for (Field field : bean.getClass().getFields()) {
                // Static and transient fields are left out, so only instance state is written.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(bean);
                if (value != null) {
                    // Null fields are omitted rather than written as JSON null, so the key is
                    // absent.
                    json.put(field.getName(), toJsonValue(value));
                }
            }
        } catch (Exception e) {
            // A reflection failure returns the fields written so far, not null.
            return json;
        }
        return json;
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // Any other object, such as a nested bean, is written as its own public fields.
        return toJson(value);
    }

    /**
     * The bean of clazz read from json, or null when json is not a JSON object.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Any parse or mapping failure, such as a missing no-arg constructor or a type
            // mismatch, becomes null.
            return fromJson(new JSONObject(json), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> T fromJson(JSONObject json, Class<T> clazz) throws Exception {
        T bean = clazz.getDeclaredConstructor().newInstance();
        for (Field field : clazz.getFields()) {
            // Final fields cannot be set and are skipped, as are keys that are missing or hold
            // JSON null; those fields keep the constructor's default.
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                    || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            field.set(bean, read(json.get(field.getName()), field.getType(), field.getGenericType()));
        }
        return bean;
    }

    private static Object read(Object value, Class<?> type, Type generic) throws Exception {
        if (type == String.class) {
            // Any JSON value becomes text, so the number 5 is read as "5".
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed, so 3.9 gives 3; a string such as "12" is parsed, and a
            // non-numeric one throws, which makes fromJson return null.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Non-boolean values go through Boolean.parseBoolean, so only the text "true", in any
            // case, reads as true.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (List.class.isAssignableFrom(type)) {
            // A list field must hold a JSON array; anything else fails the cast, and fromJson
            // returns null.
            JSONArray array = (JSONArray) value;
            Type itemType = generic instanceof ParameterizedType
                    ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            // Items are converted only when the declared element type is a plain class: List<Foo>
            // reads each item as Foo, while a raw or wildcard List keeps the org.json values as
            // they are.
            Class<?> itemClass = itemType instanceof Class ? (Class<?>) itemType : Object.class;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(itemClass == Object.class ? array.get(i) : read(array.get(i), itemClass, itemClass));
            }
            return list;
        }
        // A JSON object becomes a nested bean of the field's type, unless the field is declared as
        // Object.
        if (value instanceof JSONObject && type != Object.class) {
            return fromJson((JSONObject) value, type);
        }
        // Other cases, such as an Object field, get the org.json value unchanged.
        return value;
    }
}
