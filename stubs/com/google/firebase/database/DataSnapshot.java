// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database), which no
// registry here serves: an unchanging value read from FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == Boolean.class || type == boolean.class || type == String.class) {
            if ((type == String.class ? String.class : Boolean.class).isInstance(value)) {
                return value;
            }
        } else if (type == Long.class || type == long.class) {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
        } else if (type == Integer.class || type == int.class) {
            if (value instanceof Number) {
                // This stub truncates a long outside the int range with intValue, while Firebase
                // throws for such a value.
                return ((Number) value).intValue();
            }
        } else if (type == Double.class || type == double.class) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
        } else if (value instanceof Map) {
            return toObject((Map<?, ?>) value, type);
        }
        // This stub throws IllegalArgumentException, while Firebase's DataSnapshot throws
        // DatabaseException when a value can't be converted.
        throw new IllegalArgumentException("Can't convert " + value.getClass().getSimpleName() + " to " + type.getName());
    }

    // A plain object from its no-arg constructor, its public fields set from the children of the same name.
    private static Object toObject(Map<?, ?> tree, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                Object child = tree.get(field.getName());
                if (child != null && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !Modifier.isFinal(modifiers)) {
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make a " + type.getName(), e);
        }
    }
}
