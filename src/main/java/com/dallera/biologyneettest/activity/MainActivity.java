/*
 * Builds the home screen as six CardMaster entries, each with a title, a subtitle and a drawable,
 * shown in a two-column grid. The grid is created in code, with no layout file. A card's list
 * position decides which screen it opens. HomeTest checks that card i starts its screen with
 * selectedId i, and that cards 0 and 1 both open ChapterListActivity.
 */
package com.dallera.biologyneettest.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.adapter.CardRecyclerViewAdapter;
import com.dallera.biologyneettest.model.CardMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: six cards in the order CardRecyclerViewAdapter's onClick expects.
 */
public class MainActivity extends AppCompatActivity {
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add order fixes each card's adapter position. Reordering or inserting cards shifts
        // the selectedId of every card after the change.
        List<CardMaster> cards = new ArrayList<>();
        cards.add(new CardMaster("Chapter-wise Test", "Take a timed test", R.drawable.card_test));
        cards.add(new CardMaster("Chapter-wise Solutions", "Every question with its answer", R.drawable.card_solution));
        cards.add(new CardMaster("Test Records", "Your saved results", R.drawable.card_record));
        cards.add(new CardMaster("Bookmarks", "Questions you saved", R.drawable.card_bookmark));
        cards.add(new CardMaster("About NEET", "The exam in brief", R.drawable.card_about));
        cards.add(new CardMaster("Important Links", "Official sites", R.drawable.card_links));

        recyclerView = new RecyclerView(this);
        // Two columns give three rows for the six cards.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new CardRecyclerViewAdapter(this, cards));
        setContentView(recyclerView);
    }
}
