package com.dallera.biologyneettest.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dallera.biologyneettest.database.DatabaseHelper;

/**
 * Click handler that removes one result history entry, identified by the id given at construction,
 * through the database helper.
 */
public class ResultRemoveListener implements View.OnClickListener {

    private Activity activity;
    private Context mContext;
    DatabaseHelper db;

    public final int id;

    public ResultRemoveListener(int id, Context context, Activity activity) {
        this.id = id;
        mContext = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new helper is built on every click, so each removal works with its own helper
        // instance.
        db = new DatabaseHelper(mContext);

        try {
            db.createDataBase();
            db.openDataBase();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // Runs after the try block whether or not creating or opening threw, since the exception
        // is only printed.
        db.removeResultHistory(activity,id);
    }
}
