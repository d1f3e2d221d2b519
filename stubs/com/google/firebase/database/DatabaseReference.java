// Stand-in for the realtime database library's reference, written for this app: a slash-separated
// path in the in-memory tree kept by FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Delivers onChildAdded for every child already under this path, and later for each child
     * that setValue adds. Deliveries are posted to the main thread, as the real library does.
     */
    public void addChildEventListener(ChildEventListener listener) {
        database.listenersOf(path).add(listener);
        for (Map.Entry<String, Object> child : database.childrenOf(path).entrySet()) {
            deliver(listener, true, child.getKey(), child.getValue());
        }
    }

    /** Stops deliveries to a listener added with addChildEventListener. */
    public void removeEventListener(ChildEventListener listener) {
        database.listenersOf(path).remove(listener);
    }

    /**
     * Stores the value as a child of the parent path ("NetworkID/ads" is child "ads" of
     * "NetworkID") and tells the parent's listeners; null removes the child.
     */
    public void setValue(Object value) {
        int slash = path.lastIndexOf('/');
        String parent = slash < 0 ? "" : path.substring(0, slash);
        String key = path.substring(slash + 1);
        Map<String, Object> siblings = database.childrenOf(parent);
        // Removing a child tells no listener here, while the library calls onChildRemoved.
        if (value == null) {
            siblings.remove(key);
            return;
        }
        boolean added = siblings.put(key, value) == null;
        for (ChildEventListener listener : new ArrayList<>(database.listenersOf(parent))) {
            deliver(listener, added, key, value);
        }
    }

    private static void deliver(ChildEventListener listener, boolean added, String key, Object value) {
        DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (added) {
                // The previous child name is always null here, while the library passes the key of
                // the preceding sibling.
                listener.onChildAdded(snapshot, null);
            } else {
                listener.onChildChanged(snapshot, null);
            }
        });
    }
}
