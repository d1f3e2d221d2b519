// Stand-in for the realtime database library's reference, written for this app: a path in the
// in-memory tree kept by FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Delivers onChildAdded for every child already under this path, then child events for
     * later changes made by setValue. All deliveries are posted to the main thread.
     */
    public void addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
    }

    /** Stores the value at this path (null removes it) and notifies the affected listeners. */
    public void setValue(Object value) {
        database.setValue(path, value);
    }
}
