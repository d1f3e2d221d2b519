/*
 * Covers the records list, the bookmarks list, the two web pages and the ad ids read from
 * Firebase. It builds its data through TestFlowTest's helpers and through DatabaseHelper directly,
 * opens each screen under Robolectric, and binds rows with TestFlowTest.row so off-screen rows are
 * checked too. The ad-id tests write to a Firebase path and then check which ad objects each
 * screen created. An @After step clears that path so that no later test inherits the values.
 */
package com.dallera.biologyneettest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.database.DatabaseHelper;
import com.dallera.biologyneettest.model.BookmarkMst;
import com.dallera.biologyneettest.model.ResultHistoryMst;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

/** Test records, bookmarks, the two pages and the remote ad ids. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * The Firebase location that the screens read their ad ids and the isGAds flag from.
     */
    private final DatabaseReference adIds = FirebaseDatabase.getInstance().getReference("NetworkID/ads");

    @After
    public void removeAdIds() {
        // Writing null clears the path, so a later screen sees no ad ids.
        adIds.setValue(null);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void testRecordsListNewestFirstAndRemoveOne() {
        // The first record comes from the standard test: chapter 1 with one right answer, one
        // wrong and eight skipped.
        ResultActivity result = TestFlowTest.result();
        ResultHistoryMst later = new ResultHistoryMst();
        later.setChapter_name("Plant Kingdom");
        later.setChapter_no(3);
        later.setAttempted_question(4);
        later.setCorrect(4);
        later.setSkipped(6);
        later.setTime_taken("01:05");
        later.setScore("16.0 / 16.0");
        // The second result is saved after the first, so it must appear at the top of the list as
        // TEST: 2.
        new DatabaseHelper(result).saveResult(result, later);

        TestRecordActivity records = Robolectric.setupActivity(TestRecordActivity.class);
        assertEquals(2, records.recyclerView.getAdapter().getItemCount());
        View newest = TestFlowTest.row(records.recyclerView, 0);
        assertEquals("TEST: 2 | Plant Kingdom", text(newest, R.id.testSrno));
        assertEquals("16.0 / 16.0", text(newest, R.id.scoreId));
        assertEquals("01:05", text(newest, R.id.timeTaken));
        // The total is 10 even though only attempted (4) and skipped (6) were set.
        assertEquals("10", text(newest, R.id.totalquestions));
        // A result saved today is expected to show today's UTC date in dd-MM-yyyy form.
        SimpleDateFormat today = new SimpleDateFormat("dd-MM-yyyy");
        today.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(today.format(new Date()), text(newest, R.id.dateOfTest));
        View oldest = TestFlowTest.row(records.recyclerView, 1);
        assertEquals("TEST: 1 | The Living World", text(oldest, R.id.testSrno));
        assertEquals("2", text(oldest, R.id.attemptedQue));
        assertEquals("1", text(oldest, R.id.correctAns));
        assertEquals("1", text(oldest, R.id.incorrectAns));
        assertEquals("8", text(oldest, R.id.skippedQue));

        // Removing a row rebuilds the list, so position 0 now holds the older record.
        newest.findViewById(R.id.removeTR).performClick();
        assertEquals(1, records.recyclerView.getAdapter().getItemCount());
        assertEquals("TEST: 1 | The Living World", text(TestFlowTest.row(records.recyclerView, 0), R.id.testSrno));
    }

    @Test
    public void bookmarksListAndRemoveOne() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        DatabaseHelper db = new DatabaseHelper(home);
        // Copies the bundled database first so that the bookmark table exists. Without this step
        // the insert fails, as TestFlowTest's failed-insert test shows.
        db.createDataBase();
        // The answer is stored as lower-case "b" and expected to show as "(B)".
        db.addToBookmarkQue(home, new BookmarkMst(0, 1, 3, "The Living World", "b", 1));
        db.addToBookmarkQue(home, new BookmarkMst(0, 2, 5, "Biological Classification", "D", 1));

        BookmarkQuestionActivity bookmarks = Robolectric.setupActivity(BookmarkQuestionActivity.class);
        assertEquals(2, bookmarks.recyclerView.getAdapter().getItemCount());
        View first = TestFlowTest.row(bookmarks.recyclerView, 0);
        assertEquals("The Living World", text(first, R.id.chepterno));
        assertEquals("Correct Answer: (B)", text(first, R.id.correctAnser));
        assertNotNull(((ImageView) first.findViewById(R.id.imgBr)).getDrawable());
        assertNotNull(((ImageView) first.findViewById(R.id.imgSol)).getDrawable());

        first.findViewById(R.id.removeBr).performClick();
        assertEquals(1, bookmarks.recyclerView.getAdapter().getItemCount());
        assertEquals("Correct Answer: (D)", text(TestFlowTest.row(bookmarks.recyclerView, 0), R.id.correctAnser));
    }

    @Test
    public void aboutAndLinksShowTheirPages() throws Exception {
        // Each pair holds the expected action-bar title and the asset file. They belong to
        // selectedId 4 and 5.
        String[][] pages = {{"About NEET", "aboutneet.html"}, {"Important Link", "importantinfo.html"}};
        for (int i = 0; i < 2; i++) {
            Intent intent = new Intent().putExtra("selectedId", 4 + i);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(pages[i][0], web.getSupportActionBar().getTitle());
            WebView page = web.findViewById(R.id.webView1);
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf(page).getLastLoadedUrl());
            try (InputStream in = web.getAssets().open(pages[i][1])) {
                // The "\A" delimiter makes the whole file a single token, so the check searches
                // the full page text.
                assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("NEET"));
            }
        }
    }

    /**
     * Builds the five ad ids as name plus "-id". isGAds is stored as the string "true", not as a
     * boolean.
     */
    static Map<String, Object> adIds() {
        Map<String, Object> ids = new HashMap<>();
        for (String name : new String[]{"gApkID", "gBannerID", "gFullscreenID", "fBannerID", "fFullscreenID"}) {
            ids.put(name, name + "-id");
        }
        ids.put("isGAds", "true");
        return ids;
    }

    @Test
    public void remoteFlagPicksTheAdNetworkAndScreensStillMoveOn() {
        Map<String, Object> ids = adIds();
        adIds.setValue(ids);
        // The ids are written before the test screen opens, so the screen's listener receives
        // them.
        SecondActivity test = TestFlowTest.startTest(1, TestFlowTest.LIVING_WORLD, "10", 12);
        assertEquals("gFullscreenID-id", test.gFullscreenId);
        assertNotNull(test.interstitialAd);
        // The field is read by reflection because its value is checked here but never used
        // directly.
        assertNull(ReflectionHelpers.getField(test, "fbinterstitialAd"));
        TestFlowTest.option(test, test.correctAnswer[0]).performClick();
        assertNotNull(TestFlowTest.submit(test));
        assertEquals(View.GONE, test.findViewById(R.id.banner_container).getVisibility());

        // The same map is written again with only the flag changed, which should switch the
        // chapter list to the other network.
        ids.put("isGAds", "false");
        adIds.setValue(ids);
        ChapterListActivity list = TestFlowTest.chapterList(false);
        assertEquals("false", list.isGAds);
        assertNull(list.interstitialAd);
        assertNotNull(ReflectionHelpers.getField(list, "fbinterstitialAd"));
        // Chapter 3 is one where a loaded interstitial would be shown first.
        TestFlowTest.clickRow(list, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSet).performClick();
        assertEquals(SecondActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedScreensStopListeningForAdIds() {
        ActivityController<?>[] screens = {
                Robolectric.buildActivity(SecondActivity.class, TestFlowTest.testIntent(1, TestFlowTest.LIVING_WORLD, "10", 12)).setup(),
                Robolectric.buildActivity(ChapterListActivity.class).setup(),
                TestFlowTest.resultController(),
                Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("selectedId", 4)).setup()};
        // Every screen is fully closed before any ids are written.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        adIds.setValue(adIds());
        // Idling the main looper delivers any pending listener callbacks. isGAds staying null
        // therefore shows that none of the closed screens received the values.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            assertNull(ReflectionHelpers.getField(screen.get(), "isGAds"));
        }
    }
}
