// Stand-in for the remote realtime database library, written for this app: an in-memory tree,
// empty at start and shared by the whole process, with child listeners called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // The tree: maps of child key to value. Stored maps are never changed in place;
    // setValue builds new maps along the path, so an old root can be compared with the new one.
    private Object root;
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, String.join("/", segments(path)));
    }

    synchronized void addListener(String path, ChildEventListener listener) {
        listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
        String previous = null;
        for (Map.Entry<String, Object> child : children(nodeAt(root, path)).entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previousKey = previous;
            post(() -> listener.onChildAdded(snapshot, previousKey));
            previous = child.getKey();
        }
    }

    synchronized void setValue(String path, Object value) {
        Object oldRoot = root;
        root = withValue(oldRoot, segments(path), 0, copy(value));
        for (Map.Entry<String, List<ChildEventListener>> entry : listeners.entrySet()) {
            Map<String, Object> before = children(nodeAt(oldRoot, entry.getKey()));
            Map<String, Object> after = children(nodeAt(root, entry.getKey()));
            for (ChildEventListener listener : new ArrayList<>(entry.getValue())) {
                notifyChanges(listener, before, after);
            }
        }
    }

    private static void notifyChanges(ChildEventListener listener,
            Map<String, Object> before, Map<String, Object> after) {
        for (Map.Entry<String, Object> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                post(() -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> child : after.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previousKey = previous;
            if (!before.containsKey(child.getKey())) {
                post(() -> listener.onChildAdded(snapshot, previousKey));
            } else if (!Objects.equals(before.get(child.getKey()), child.getValue())) {
                post(() -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
    }

    private static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    /** Splits a slash-separated path, ignoring empty parts (so leading and trailing slashes). */
    private static List<String> segments(String path) {
        List<String> result = new ArrayList<>();
        if (path != null) {
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    result.add(part);
                }
            }
        }
        return result;
    }

    private static Object nodeAt(Object node, String path) {
        for (String key : segments(path)) {
            node = children(node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        if (node instanceof Map) {
            return (Map<String, Object>) node;
        }
        return Collections.emptyMap();
    }

    /** Returns a new node equal to the given one with the value put at the path (null removes it). */
    private static Object withValue(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>(children(node));
        String key = path.get(index);
        Object child = withValue(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    /** Copies maps deeply, with string keys and without null values; an empty map becomes null. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                copy.put(String.valueOf(entry.getKey()), child);
            }
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }
}
