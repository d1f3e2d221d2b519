/*
 * Shows the saved test results in a one-column RecyclerView built in code. onCreate sets the list
 * as the content view and then loads it through getResultHistory. Each call makes a new
 * DatabaseHelper, makes sure the database exists, and replaces the adapter with one built from a
 * fresh query. Errors from creating or opening the database are printed, and the query runs
 * anyway.
 */
package com.dallera.biologyneettest.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.adapter.ResultHistoryRecyclerViewAdapter;
import com.dallera.biologyneettest.database.DatabaseHelper;

/**
 * Lists the saved test results, newest first. DatabaseHelper calls getResultHistory again after a
 * row is removed.
 */
public class TestRecordActivity extends AppCompatActivity {
    /**
     * Public so that tests can count and bind its rows.
     */
    public RecyclerView recyclerView;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        setContentView(recyclerView);
        getResultHistory();
    }

    public void getResultHistory() {
        db = new DatabaseHelper(this);
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        recyclerView.setAdapter(new ResultHistoryRecyclerViewAdapter(this, db.getResultHistory(this), this));
    }
}
