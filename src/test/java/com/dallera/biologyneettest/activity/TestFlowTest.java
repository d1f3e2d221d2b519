/*
 * Drives the test path under Robolectric: the chapter list, the range dialog, SecondActivity, the
 * submit dialog, ResultActivity and SolutionActivity. The static helpers build each screen from
 * the same intent extras the app passes between its screens. resultController chains these steps
 * so that one known test, with question 1 right, question 2 wrong and eight skipped, feeds the
 * result and solution checks. RecordsTest reuses these helpers as well. Alert buttons take effect
 * only after the main looper idles. Rows are bound straight through their adapter. The chapter
 * list sends 12 questions for chapter 1, and 11 of them are active.
 */
package com.dallera.biologyneettest.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.database.DatabaseHelper;
import com.dallera.biologyneettest.model.BookmarkMst;
import com.dallera.biologyneettest.model.QuestionsMst;
import com.dallera.biologyneettest.model.ResultHistoryMst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Chapter list, range dialog, test, bookmark, submit, result, re-attempt, solutions. */
@RunWith(RobolectricTestRunner.class)
public class TestFlowTest {

    /**
     * Chapter 1 in the bundled database.
     */
    static final String LIVING_WORLD = "The Living World";

    /**
     * setup() runs create, start and resume, so the list and its dialogs are ready when this
     * returns.
     */
    static ChapterListActivity chapterList(boolean isForSolution) {
        Intent intent = new Intent().putExtra("isForSolution", isForSolution);
        return Robolectric.buildActivity(ChapterListActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh row view for the position and passes the position as the row id too, the same
     * way a real tap would reach the item click listener.
     */
    static void clickRow(ChapterListActivity list, int position) {
        ListView listView = list.findViewById(R.id.listView);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }

    /**
     * These are the four extras SecondActivity reads. queForDialog is the chapter's question count
     * as the chapter list sends it, for example 12 for chapter 1.
     */
    static Intent testIntent(int chNo, String chName, String range, int queForDialog) {
        return new Intent().putExtra("selectedChapterName", chName).putExtra("selectedChapterNo", chNo)
                .putExtra("selectedQueRange", range).putExtra("queForDialog", queForDialog);
    }

    static SecondActivity startTest(int chNo, String chName, String range, int queForDialog) {
        return Robolectric.buildActivity(SecondActivity.class, testIntent(chNo, chName, range, queForDialog)).setup().get();
    }

    /**
     * Maps a letter case-insensitively to its radio button. For example, "c" becomes "C", which is
     * index 2, which is rdbC. A letter outside A to D gives index -1 and throws.
     */
    static RadioButton option(SecondActivity test, String letter) {
        int[] ids = {R.id.rdbA, R.id.rdbB, R.id.rdbC, R.id.rdbD};
        return test.findViewById(ids["ABCD".indexOf(letter.toUpperCase())]);
    }

    /**
     * Always returns a letter different from right: A for any answer except A, and B when the
     * answer is A.
     */
    static String wrongLetter(String right) {
        return right.equalsIgnoreCase("A") ? "B" : "A";
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Binds one row of a list as the list would, whether or not it is on screen. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asks for the item's view type so that adapters with several row types get the matching
        // holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** An alert's buttons answer through the main looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without this idle, the dialog's action would not yet have happened when the caller
        // checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submit, then Proceed: returns the Intent that opens the result. */
    static Intent submit(SecondActivity test) {
        test.findViewById(R.id.submit).performClick();
        // The confirmation is the newest dialog. Its message is checked so the test cannot press a
        // different alert.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Submit Test?", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Returns null if Proceed started nothing.
        return shadowOf(test).getNextStartedActivity();
    }

    /** A test of chapter 1 with the first question right, the second wrong and the rest skipped. */
    static ActivityController<ResultActivity> resultController() {
        SecondActivity test = startTest(1, LIVING_WORLD, "10", 12);
        option(test, test.correctAnswer[0]).performClick();
        // Moves to question 2 before picking the wrong answer.
        test.findViewById(R.id.next).performClick();
        option(test, wrongLetter(test.correctAnswer[1])).performClick();
        // The intent from submit is fed to ResultActivity, so the result sees exactly the extras
        // the test screen sent.
        return Robolectric.buildActivity(ResultActivity.class, submit(test)).setup();
    }

    static ResultActivity result() {
        return resultController().get();
    }

    /** Registers the scroll sound (30 ms long) and collects the players made for it. */
    static List<ShadowMediaPlayer> scrollSoundPlayers(Context context) {
        // Giving the shadow a 30 ms duration for this resource lets playback reach completion
        // while the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/"
                + R.raw.scroll_sound), new ShadowMediaPlayer.MediaInfo(30, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener only sees players created after it is set, so callers must call this before
        // the tick.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Each tick's player plays the sound once and is released when it has played. */
    static void assertTickSoundReleased(List<ShadowMediaPlayer> players) {
        // One tick must create exactly one player.
        assertEquals(1, players.size());
        // 100 ms is longer than the 30 ms sound, so the completion and release run. END is the
        // state after release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void chapterListShowsTheBundledChapters() {
        // The bundled chapters are expected in this order. The Home menu item must finish the
        // screen.
        ChapterListActivity list = chapterList(false);
        ListView listView = list.findViewById(R.id.listView);
        String[] names = {LIVING_WORLD, "Biological Classification", "Plant Kingdom"};
        assertEquals(3, listView.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textView)).getText().toString());
        }
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void rangeDialogStartsTheTestOrCloses() {
        ChapterListActivity list = chapterList(false);
        clickRow(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.numberPicker1);
        assertArrayEquals(new String[]{"10", "All Questions"}, picker.getDisplayedValues());
        assertEquals(1, picker.getMaxValue());
        List<ShadowMediaPlayer> players = scrollSoundPlayers(list);
        picker.setValue(1);
        // NumberPicker.setValue does not notify its listener, so the change callback that plays
        // the tick is called by hand.
        list.onValueChange(picker, 0, 1);
        assertTickSoundReleased(players);
        dialog.findViewById(R.id.btnSet).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("All Questions", started.getStringExtra("selectedQueRange"));
        assertEquals(1, started.getIntExtra("selectedChapterNo", 0));
        assertEquals(LIVING_WORLD, started.getStringExtra("selectedChapterName"));
        // The chapter's count of 12 is passed on unchanged, along with the chosen range.
        assertEquals(12, started.getIntExtra("queForDialog", 0));
        assertFalse(dialog.isShowing());

        clickRow(list, 1);
        dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog without starting any screen.
        dialog.findViewById(R.id.btnCncl).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void picksAreScoredAtOnceAndReplayedLocked() {
        SecondActivity test = startTest(1, LIVING_WORLD, "10", 12);
        assertEquals("1/10", text(test, R.id.questionnumber));
        assertEquals(View.GONE, test.findViewById(R.id.sol).getVisibility());
        RadioButton right = option(test, test.correctAnswer[0]);
        right.performClick();
        // A pick is scored at once: the option turns green, the count goes up, the solution and
        // Submit appear, and the option is locked.
        assertEquals(Color.GREEN, right.getCurrentTextColor());
        assertEquals(1, test.correctAnsCount);
        assertEquals(View.VISIBLE, test.findViewById(R.id.sol).getVisibility());
        assertEquals(View.VISIBLE, test.findViewById(R.id.submit).getVisibility());
        assertFalse(right.isEnabled());

        test.findViewById(R.id.next).performClick();
        assertEquals("2/10", text(test, R.id.questionnumber));
        assertEquals(View.GONE, test.findViewById(R.id.sol).getVisibility());
        RadioButton wrong = option(test, wrongLetter(test.correctAnswer[1]));
        wrong.performClick();
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        // A wrong pick turns red and also marks the right option green.
        assertEquals(Color.GREEN, option(test, test.correctAnswer[1]).getCurrentTextColor());
        assertEquals(1, test.wrongAnsCount);

        // Going back must restore the checked option, its colour and the lock without scoring it
        // again, so correctAnsCount stays 1.
        test.findViewById(R.id.prev).performClick();
        assertEquals("1/10", text(test, R.id.questionnumber));
        assertEquals(right.getId(), ((RadioGroup) test.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertEquals(Color.GREEN, right.getCurrentTextColor());
        assertFalse(right.isEnabled());
        assertEquals(1, test.correctAnsCount);
        assertEquals(View.VISIBLE, test.findViewById(R.id.sol).getVisibility());
    }

    @Test
    public void nextAndPrevFollowThePosition() {
        SecondActivity test = startTest(2, "Biological Classification", "10", 10);
        View next = test.findViewById(R.id.next);
        View prev = test.findViewById(R.id.prev);
        // Prev is hidden on the first question, and Next is hidden only on question 10 of 10.
        assertEquals(View.GONE, prev.getVisibility());
        for (int i = 2; i <= 10; i++) {
            next.performClick();
            if (i == 9) {
                // A bookmark tap on the second-to-last question moves nowhere.
                test.findViewById(R.id.addbook).performClick();
            }
            assertEquals(i + "/10", text(test, R.id.questionnumber));
            assertEquals(i == 10 ? View.GONE : View.VISIBLE, next.getVisibility());
        }
        assertEquals(View.VISIBLE, prev.getVisibility());
        prev.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());

        // A chapter with one active question has no next one.
        SQLiteDatabase db = new DatabaseHelper(test).getWritableDatabase();
        // Sets status 0 for every chapter 3 question after the first, which leaves one active
        // question. The database file already exists because the test screen above created it.
        db.execSQL("UPDATE table_questions SET status = 0 WHERE ch_no = ? AND que_no > ?", new Object[]{3, 1});
        db.close();
        SecondActivity one = startTest(3, "Plant Kingdom", "All Questions", 11);
        assertEquals("1/1", text(one, R.id.questionnumber));
        assertEquals(View.GONE, one.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void timerRunsUntilTheScreenCloses() {
        ActivityController<SecondActivity> controller =
                Robolectric.buildActivity(SecondActivity.class, testIntent(1, LIVING_WORLD, "10", 12)).setup();
        // 66.5 seconds of looper time bring the clock to "01:05".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66500));
        assertEquals("01:05", text(controller.get(), R.id.timertext));
        controller.pause().stop().destroy();
        // Five more seconds after destroy leave the text unchanged, so the timer stops with the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("01:05", text(controller.get(), R.id.timertext));
    }

    @Test
    public void bookmarkToggleAddsAndRemovesTheQuestion() {
        SecondActivity test = startTest(2, "Biological Classification", "10", 10);
        ImageView icon = test.findViewById(R.id.addbook);
        int queNo = test.queList.get(0).getQue_no();
        DatabaseHelper db = new DatabaseHelper(test);
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        // Passing chapter 2 and this question number narrows the query to that single bookmark,
        // unlike the 0, 0 used by the bookmarks screen.
        List<BookmarkMst> rows = db.getBookmark(test, 2, queNo);
        assertEquals(1, rows.size());
        assertEquals(test.correctAnswer[0], rows.get(0).getCorrectAns());
        assertEquals("Biological Classification", rows.get(0).getChName());
        assertEquals(R.drawable.ic_baseline_bookmark_24, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Moving away and back shows the stored state of each question.
        test.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        test.findViewById(R.id.prev).performClick();
        assertEquals(R.drawable.ic_baseline_bookmark_24, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second tap deletes the row and restores the empty icon.
        icon.performClick();
        assertTrue(db.getBookmark(test, 2, queNo).isEmpty());
        assertEquals(R.drawable.ic_baseline_bookmark_border_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedBookmarkInsertLeavesTheDatabaseWritable() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Not yet copied from the assets: the new file has no tables, so the insert fails.
        new DatabaseHelper(home).addToBookmarkQue(home, new BookmarkMst(0, 1, 3, LIVING_WORLD, "B", 1));
        // CREATE TABLE succeeds only if the failed insert released the database. Not throwing is
        // the whole check.
        SQLiteDatabase db = new DatabaseHelper(home).getWritableDatabase();
        db.execSQL("CREATE TABLE probe (x INTEGER)");
        db.close();
    }

    @Test
    public void submitOpensTheResultAndBackAsksToLeave() {
        SecondActivity test = startTest(1, LIVING_WORLD, "10", 12);
        option(test, test.correctAnswer[0]).performClick();
        Intent result = submit(test);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("correctAns", 0));
        // One answered out of 10 leaves 9 skipped.
        assertEquals(9, result.getIntExtra("skippedQue", 0));
        assertTrue(test.isFinishing());

        SecondActivity other = startTest(1, LIVING_WORLD, "10", 12);
        other.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to leave test?", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // Neutral keeps the test running, and a second back press followed by Positive leaves it.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(other.isFinishing());
        other.onBackPressed();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void resultShowsScoreGridAndSavesHistory() {
        ActivityController<ResultActivity> controller = resultController();
        ResultActivity result = controller.get();
        // 3.0 and 8.0 agree with 4 marks per right answer minus 1 per wrong one, out of 4 per
        // attempted question. Both values appear again as "3.0 / 8.0" in the saved history.
        assertEquals("3.0", text(result, R.id.correctAnsScore));
        assertEquals("Out of 8.0", text(result, R.id.attemptedQue));
        assertEquals("1", text(result, R.id.correctAns));
        assertEquals("1", text(result, R.id.wrongAns));
        assertEquals("8", text(result, R.id.skippedQue));
        // No looper time passes between start and submit, so the time shows zero.
        assertEquals("Time Taken: 00 Min 00 Sec", text(result, R.id.takentime));

        RecyclerView grid = result.findViewById(R.id.questionrecycle);
        assertEquals(10, grid.getAdapter().getItemCount());
        // The expected colours for rows 0, 1 and 2: right, wrong and skipped.
        int[] colours = {Color.parseColor("#839e2e"), Color.parseColor("#c65b39"), Color.parseColor("#797a7e")};
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], ((ColorDrawable) row(grid, i).findViewById(R.id.questionback).getBackground()).getColor());
        }

        List<ResultHistoryMst> history = new DatabaseHelper(result).getResultHistory(result);
        assertEquals(1, history.size());
        assertEquals("3.0 / 8.0", history.get(0).getScore());
        assertEquals(LIVING_WORLD, history.get(0).getChapter_name());
        assertEquals(2, history.get(0).getAttempted_question());
        assertEquals("00:00", history.get(0).getTime_taken());
        // Recreated, as on rotation, it shows the same result without saving it again.
        result = controller.recreate().get();
        assertEquals("3.0", text(result, R.id.correctAnsScore));
        assertEquals(1, new DatabaseHelper(result).getResultHistory(result).size());

        // The first view of the layout's first group is clicked, and it must close the screen.
        ViewGroup content = (ViewGroup) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void reAttemptStartsANewTestOfTheChapter() {
        ResultActivity result = result();
        result.findViewById(R.id.reAttemptId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.numberPicker1);
        List<ShadowMediaPlayer> players = scrollSoundPlayers(result);
        picker.setValue(1);
        // setValue does not notify the listener, so the callback is called directly.
        result.onValueChange(picker, 0, 1);
        assertTickSoundReleased(players);
        dialog.findViewById(R.id.btnSet).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals("All Questions", again.getStringExtra("selectedQueRange"));
        // Re-attempt closes the result screen after starting the new test.
        assertTrue(result.isFinishing());

        SecondActivity test = Robolectric.buildActivity(SecondActivity.class, again).setup().get();
        // Chapter 1 has 12 questions, one of them inactive.
        assertEquals("1/11", text(test, R.id.questionnumber));
        Set<Integer> numbers = new HashSet<>();
        for (QuestionsMst question : test.queList) {
            assertEquals(1, question.getCh_no());
            numbers.add(question.getQue_no());
        }
        // 11 distinct chapter-1 numbers without 12 show that the new test covers all active
        // questions and no inactive one.
        assertEquals(11, numbers.size());
        assertFalse(numbers.contains(12));
    }

    @Test
    public void solutionsFromTheResultShowYourAnswers() {
        ResultActivity result = result();
        result.findViewById(R.id.solutionId).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        SolutionActivity solutions = Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
        RecyclerView list = solutions.findViewById(R.id.solrecycler);
        // The solutions opened from a result list the same 10 questions.
        assertEquals(10, list.getAdapter().getItemCount());

        TextView first = row(list, 0).findViewById(R.id.correctAnser);
        assertEquals("Your Answer: [ " + solutions.queList.get(0).getAns() + " ]", first.getText().toString());
        assertEquals(solutions.getColor(R.color.green), first.getCurrentTextColor());
        TextView second = row(list, 1).findViewById(R.id.correctAnser);
        // The wrong pick shows the letter that was chosen, in red.
        assertEquals("Your Answer: [ " + wrongLetter(solutions.queList.get(1).getAns()) + " ]", second.getText().toString());
        assertEquals(solutions.getColor(R.color.red), second.getCurrentTextColor());
        TextView skipped = row(list, 2).findViewById(R.id.correctAnser);
        // The skipped question states the right answer instead of a picked one.
        assertEquals("Skipped Que., Answer is  [ " + solutions.queList.get(2).getAns() + " ]", skipped.getText().toString());
    }

    @Test
    public void chapterWiseSolutionsListEveryActiveQuestion() {
        ChapterListActivity list = chapterList(true);
        clickRow(list, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The chapter list in solution mode sends isForSolution on to SolutionActivity.
        assertTrue(intent.getBooleanExtra("isForSolution", false));
        SolutionActivity solutions = Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
        RecyclerView recycler = solutions.findViewById(R.id.solrecycler);
        // Solution mode lists all 11 active chapter-1 questions, numbered from 1 and each with a
        // solution image.
        assertEquals(11, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            View row = row(recycler, i);
            assertEquals("Answer: [ " + solutions.queList.get(i).getAns() + " ]",
                    ((TextView) row.findViewById(R.id.correctAnser)).getText().toString());
            assertEquals("Question# " + (i + 1), ((TextView) row.findViewById(R.id.chepterno)).getText().toString());
            assertTrue(((ImageView) row.findViewById(R.id.imgSol)).getDrawable() != null);
        }
    }
}
