// Stand-in for the realtime database library's error, written for this app: nothing creates one.
package com.google.firebase.database;

public class DatabaseError {
}
