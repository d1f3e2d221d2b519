/*
 * Checks that the home screen has six cards and that clicking each card starts the expected
 * screen.
 */
package com.dallera.biologyneettest.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dallera.biologyneettest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's six cards, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void sixCardsOpenTheirScreens() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        String[] titles = {"Chapter-wise Test", "Chapter-wise Solutions", "Test Records", "Bookmarks",
                "About NEET", "Important Links"};
        Class<?>[] screens = {ChapterListActivity.class, ChapterListActivity.class, TestRecordActivity.class,
                BookmarkQuestionActivity.class, WebViewActivity.class, WebViewActivity.class};
        assertEquals(6, home.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // Reads the holder at each position, so all six rows must already be laid out.
            View card = home.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.book_title_id)).getText().toString());
            // The click goes to the inner card view, not to the row's root view.
            card.findViewById(R.id.cardview_id).performClick();
            // Each call removes the intent it returns, so every loop pass checks only the intent
            // its own card started.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(i, started.getIntExtra("selectedId", -1));
            // Only the Solutions card, at position 1, sets isForSolution. The other cards fall
            // back to false.
            assertEquals(i == 1, started.getBooleanExtra("isForSolution", false));
        }
    }
}
