// Stand-in for the realtime database library's snapshot, written for this app: a key and its value,
// with maps turned into plain objects by filling their declared fields.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Hands back the stored value itself when it already has the requested type; otherwise it fills a
 * new instance's matching fields from a map.
 */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalStateException("Cannot convert " + value.getClass().getName()
                    + " at '" + key + "' to " + valueType.getName());
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T result = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field = declaredField(valueType, String.valueOf(entry.getKey()));
                if (field == null) {
                    continue;
                }
                Object fieldValue = entry.getValue();
                // The library rejects a number given for a String field, but this stub turns any
                // value into text.
                if (field.getType() == String.class && fieldValue != null) {
                    fieldValue = String.valueOf(fieldValue);
                }
                field.setAccessible(true);
                field.set(result, fieldValue);
            }
            return result;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Cannot convert the map at '" + key + "' to "
                    + valueType.getName(), e);
        }
    }

    private static Field declaredField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                return null;
            }
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
