/*
 * Installs a prepackaged SQLite file from the assets into the app's database path and serves the
 * app's question, bookmark and result-history queries over it. createDataBase must run first: it
 * tests for the file by opening it read-only and, if that fails, lets SQLiteOpenHelper create an
 * empty file, then overwrites it with the asset's bytes. Each query method builds a fresh
 * DatabaseHelper on the given activity, opens a writable handle, runs one statement and closes the
 * handle. Reads map cursor columns by position into model objects and, except getChapters, skip
 * rows whose status is 0. Writes run inside a transaction and show a Toast, and two of the delete
 * methods cast the activity to a specific screen and call its reload method.
 */
package com.dallera.biologyneettest.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.dallera.biologyneettest.activity.BookmarkQuestionActivity;
import com.dallera.biologyneettest.activity.TestRecordActivity;
import com.dallera.biologyneettest.model.BookmarkMst;
import com.dallera.biologyneettest.model.QuestionsMst;
import com.dallera.biologyneettest.model.ResultHistoryMst;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    //The Android's default system path of your application database.
    private static String DB_PATH = "";

    /**
     * Used both as the asset's name and as the database file's name.
     */
    private static String DB_NAME = "biology-neet.db";

    public static final String RESULT_MST = "tbl_result_history";
    public static final String BOOKMARK_MST = "tbl_bookmark";
    public static final String QUE_MST = "table_questions";

    /**
     * Set only by openDataBase; close() checks it for null.
     */
    private SQLiteDatabase myDataBase;

    private final Context myContext;
    /**
     * Replaced by a new helper on every query call, so it holds only the most recent one.
     */
    private SQLiteOpenHelper sqLiteOpenHelper;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    public DatabaseHelper(Context context) {

        // Version 1 with the default cursor factory; the schema comes from the copied file, not
        // from onCreate.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH = myContext.getDatabasePath(DB_NAME).toString();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {

            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getWritableDatabase();
            // Releases the handle that getWritableDatabase opened before the copy overwrites the
            // file.
            close();

            try {
                copyDataBase();

            } catch (IOException e) {
                // A partial copy would open and count as present, so it is removed first.
                myContext.deleteDatabase(DB_NAME);
                // Error is not an IOException, so it passes through handlers that catch only the
                // IOException this method declares.
                throw new Error("Error copying database");

            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            // Opening succeeds only if a readable database file is at DB_PATH; any SQLiteException
            // counts as "absent".
            checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {

            //database does't exist yet.
            Log.e("message", "" +e);
        }

        if (checkDB != null) {

            checkDB.close();

        }

        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream and the empty db as the output stream; both are
        //closed however the copy ends, and createDataBase removes a partial file.
        try (InputStream myInput = myContext.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(DB_PATH)) {

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. For a 2500-byte asset, the
            // writes are 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        }

    }

    public void openDataBase() throws SQLException {

        //Open the database
        // Opened read-only into myDataBase, which only close() uses; the query methods open their
        // own writable handles.
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {
        // Null when openDataBase was never called.
        if (myDataBase != null)
            myDataBase.close();

        // Closes the handle held by SQLiteOpenHelper itself.
        super.close();

    }

    public List<QuestionsMst> getQuestionsByChapter(Activity activity, int chNo) {
        // The handle comes from the new helper and is closed in finally, separately from this
        // instance's handles.
        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        List<QuestionsMst> queMst = null;
        try {
            queMst = new ArrayList<QuestionsMst>();

            // chNo is an int joined into the SQL; status != 0 leaves out inactive questions.
            String selectQuery = "SELECT * FROM " + QUE_MST + " where ch_no=" + chNo +
                    " AND  status !=0"
                    ;
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position, so this depends on the table's column order
                    // matching the constructor's six arguments.
                    QuestionsMst mst = new QuestionsMst(cursor.getInt(0),
                                                        cursor.getInt(1),
                                                        cursor.getInt(2),
                                                        cursor.getString(3),
                                                        cursor.getInt(4),
                                                        cursor.getString(5));
                    queMst.add(mst);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return queMst;
        } catch (Exception e) {
            // Any failure returns null, not an empty list, so callers must check for null.
            return null;
        } finally {
            db.close();
        }
    }

    public List<BookmarkMst> addToBookmarkQue(Activity activity, BookmarkMst bookmarkMst) {
        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // The two numbers are joined into the SQL; name and answer are bound as arguments, and
            // String.valueOf turns a null into the text "null".
            String insertQuery = "INSERT INTO " + BOOKMARK_MST + " (ch_no, que_no, ch_name, correct_ans) VALUES ("
                    + bookmarkMst.getChNo() + "," + bookmarkMst.getQueNo() + ", ?, ?)";
            db.execSQL(insertQuery, new Object[]{String.valueOf(bookmarkMst.getChName()), String.valueOf(bookmarkMst.getCorrectAns())});
            // Shown once the insert has run, before the commit.
            Toast.makeText(activity, "Added to Bookmark", Toast.LENGTH_SHORT).show();
            // On an exception endTransaction is skipped here; finally then ends the open
            // transaction without committing it.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ends a transaction still open after an exception, without committing it, so each
            // path ends it only once.
            if (db.inTransaction())
                db.endTransaction();
            db.close();
        }
        // Passing queNo 0 takes getBookmark's chapter-only branch, so the result is every bookmark
        // of that chapter. For chapter 3 the filter is "ch_no=3".
        return getBookmark(activity, bookmarkMst.getChNo(), 0);
    }

    public void removeBookmarkForActivity(Activity activity,  int id) {
        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        // The activity must be a BookmarkQuestionActivity; otherwise the cast throws before any
        // transaction begins, and outside the try.
        BookmarkQuestionActivity bookmarkQuestionActivity = (BookmarkQuestionActivity) activity;
        try {
            db.beginTransaction();
            String insertQuery = "DELETE FROM " + BOOKMARK_MST + "  WHERE id=" + id;
            db.execSQL(insertQuery);
            Toast.makeText(activity, "Removed from bookmark", Toast.LENGTH_SHORT).show();
            db.setTransactionSuccessful();
            db.endTransaction();
            // Reloads the screen only after the delete is committed.
            bookmarkQuestionActivity.getBookmark();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.inTransaction())
                db.endTransaction();
            db.close();
        }
    }

    public void removeBookmark(Activity activity,  int chNo, int queNo) {
        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Deletes every row with this chapter and question pair, so duplicate bookmarks go
            // together.
            String insertQuery = "DELETE FROM " + BOOKMARK_MST + "  WHERE ch_no=" + chNo + " AND que_no=" + queNo;
            db.execSQL(insertQuery);
            Toast.makeText(activity, "Removed from bookmark", Toast.LENGTH_SHORT).show();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.inTransaction())
                db.endTransaction();
            db.close();
        }
    }

    public void removeResultHistory(Activity activity,  int id) {
        sqLiteOpenHelper = new DatabaseHelper(activity);
        // The activity must be a TestRecordActivity; otherwise the cast throws before the database
        // is opened.
        TestRecordActivity testRecordActivity = (TestRecordActivity) activity;
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String insertQuery = "DELETE FROM " + RESULT_MST + " WHERE id=" + id;
            db.execSQL(insertQuery);
            Toast.makeText(activity, "Test Deleted", Toast.LENGTH_SHORT).show();
            db.setTransactionSuccessful();
            db.endTransaction();
            // The list is reloaded only after the commit.
            testRecordActivity.getResultHistory();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.inTransaction())
                db.endTransaction();
            db.close();
        }
    }

    public List<BookmarkMst> getBookmark(Activity activity, int chNo, int queNo) {
        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        List<BookmarkMst> queMst = null;
        try {
            queMst = new ArrayList<BookmarkMst>();
            String selectQuery="";
            // Both arguments 0 returns all bookmarks; both nonzero returns one pair; anything else
            // filters by chapter alone. For example, chNo 0 with queNo 5 becomes "ch_no=0".
            if(chNo == 0 && queNo == 0) {
               selectQuery = "SELECT * FROM " + BOOKMARK_MST + " where status !=0";
            }else if(chNo != 0 && queNo != 0){
               selectQuery = "SELECT * FROM " + BOOKMARK_MST + " where ch_no=" + chNo +
                    " AND que_no=" + queNo+
                    " AND  status !=0";
            }else {
                selectQuery = "SELECT * FROM " + BOOKMARK_MST + " where ch_no=" + chNo +
                        " AND  status !=0";
            }
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Six positional columns, in the order the BookmarkMst constructor takes them.
                    BookmarkMst mst = new BookmarkMst(cursor.getInt(0),
                            cursor.getInt(1),
                            cursor.getInt(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getInt(5));
                    queMst.add(mst);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return queMst;
        } catch (Exception e) {
            return null;
        } finally {
            db.close();
        }
    }

    public void saveResult(Activity activity, ResultHistoryMst resultHistoryMst) {

        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();

        try {
            db.beginTransaction();
            // The numeric counts are joined into the SQL; chapter name, time taken and score are
            // bound as text to the three placeholders, in that order.
            String insertQuery = "INSERT INTO " + RESULT_MST +
                    " (chapter_name," +
                    "attempted_question, " +
                    "time_taken, " +
                    "correct, " +
                    "incorrect, " +
                    "skipped, " +
                    "chapter_no, " +
                    "score) "+
                    " VALUES (?" +
                    "," + resultHistoryMst.getAttempted_question() +
                    ", ?" +
                    ", " + resultHistoryMst.getCorrect() +
                    ", " + resultHistoryMst.getIncorrect() +
                    ", " + resultHistoryMst.getSkipped() +
                    ", " + resultHistoryMst.getChapter_no() +
                    ", ?)" ;
            db.execSQL(insertQuery, new Object[]{String.valueOf(resultHistoryMst.getChapter_name()),
                    String.valueOf(resultHistoryMst.getTime_taken()),
                    String.valueOf(resultHistoryMst.getScore())});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db.inTransaction())
                db.endTransaction();
            db.close();
        }
    }

    public List<ResultHistoryMst> getResultHistory(Activity activity) {

        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        List<ResultHistoryMst> resultHistoryMsts = null;
        try {
            resultHistoryMsts = new ArrayList<ResultHistoryMst>();

            // "order by 1 desc" sorts on the first column, largest first.
            String selectQuery = "SELECT * FROM " + RESULT_MST + " where  status !=0 order by 1 desc ";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Eleven positional columns; this depends on the table keeping this column
                    // order.
                    ResultHistoryMst mst = new ResultHistoryMst(cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getInt(3),
                            cursor.getString(4),
                            cursor.getInt(5),
                            cursor.getInt(6),
                            cursor.getInt(7),
                            cursor.getInt(8),
                            cursor.getInt(9),
                            cursor.getString(10));
                    resultHistoryMsts.add(mst);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return resultHistoryMsts;
        } catch (Exception e) {
            return null;
        } finally {
            db.close();
        }
    }

    /**
     * Returns one entry per chapter, with the question count carried in the que_no field. Unlike
     * getChapters' siblings, inactive questions are counted and this method does not catch
     * errors.
     */
    public List<QuestionsMst> getChapters(Activity activity) {

        sqLiteOpenHelper = new DatabaseHelper(activity);
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        List<QuestionsMst> queMst = new ArrayList<QuestionsMst>();
        // Grouping by ch_no gives one row per chapter, and the count is aliased to que_no.
        String selectQuery = "SELECT DISTINCT ch_no,ch_name,count(que_no) as que_no " +
                " FROM " + QUE_MST +
                " group by ch_no " +
                " ORDER BY ch_no";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Three-argument form: chapter number, chapter name and question count.
                QuestionsMst mst = new QuestionsMst(cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getInt(2));
                queMst.add(mst);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closed directly, since this method has no finally block.
        db.close();
        return queMst;

    }

    /**
     * Does nothing: the tables come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing: the helper's version stays at 1, and no migration steps are defined.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int iOldVersion, int iNewVersion) {

    }
}
