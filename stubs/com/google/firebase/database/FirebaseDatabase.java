// Stand-in for the remote realtime database library, written for this app: an in-memory tree,
// empty at start and shared by the whole process, with child listeners called on the main thread.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    // The children stored under each path, in the order they were added, and the listeners on
    // each path.
    final Map<String, Map<String, Object>> children = new HashMap<>();
    final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    Map<String, Object> childrenOf(String path) {
        return children.computeIfAbsent(path, k -> new LinkedHashMap<>());
    }

    List<ChildEventListener> listenersOf(String path) {
        return listeners.computeIfAbsent(path, k -> new ArrayList<>());
    }
}
