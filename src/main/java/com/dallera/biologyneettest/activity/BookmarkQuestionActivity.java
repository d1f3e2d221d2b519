/*
 * Shows the bookmarked questions in a one-column RecyclerView that is built in code, with no
 * layout file. onCreate sets the list as the content view and then fills it through getBookmark.
 * Each call to getBookmark makes a new DatabaseHelper, makes sure the database exists, and sets a
 * new adapter, so a later call replaces the whole list. Errors from creating or opening the
 * database are printed and not rethrown, so the query still runs.
 */
package com.dallera.biologyneettest.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.adapter.BookmarkRecyclerViewAdapter;
import com.dallera.biologyneettest.database.DatabaseHelper;

/**
 * Lists every bookmarked question. DatabaseHelper calls getBookmark again after a bookmark is
 * removed.
 */
public class BookmarkQuestionActivity extends AppCompatActivity {
    /**
     * Public so that tests can read the adapter and its rows.
     */
    public RecyclerView recyclerView;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        setContentView(recyclerView);
        getBookmark();
    }

    public void getBookmark() {
        db = new DatabaseHelper(this);
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // Chapter and question 0 select every bookmark.
        recyclerView.setAdapter(new BookmarkRecyclerViewAdapter(this, db.getBookmark(this, 0, 0), this));
    }
}
