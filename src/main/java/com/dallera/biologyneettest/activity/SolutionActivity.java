/*
 * Lists the solutions for a finished test in a single-column RecyclerView. The question list and
 * the three answer maps come from the intent and go, together with lastAttemptQue, isForSolution
 * and this activity, into SolutionRecyclerViewAdapter. isForSolution defaults to false;
 * ResultActivity does not set it.
 */
package com.dallera.biologyneettest.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.adapter.SolutionRecyclerViewAdapter;
import com.dallera.biologyneettest.model.QuestionsMst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolutionActivity extends AppCompatActivity {
    public List<QuestionsMst> queList;
    private Toolbar toolbar;
    private String ch_no;
    public RecyclerView recyclerView;
    Map<Integer, String> submitedQueWithAns = new HashMap();
    HashMap<Integer, Boolean> submitedAns;
    HashMap<Integer, Boolean> submitedAnsWithQuNo;
    Boolean isForSolution = false;
    private String chapterName;
    int lastAttemptQue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solution);
        chapterName = getIntent().getStringExtra("selectedChapterName");
        toolbar = findViewById(R.id.soltoolbar);
        toolbar.setTitle(chapterName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        queList = (List<QuestionsMst>) getIntent().getSerializableExtra("queList");
        // A missing "isForSolution" extra gives false.
        isForSolution = getIntent().getBooleanExtra("isForSolution", false);
        submitedQueWithAns = (Map<Integer, String>) getIntent().getSerializableExtra("submitedQueWithAns");
        submitedAns = (HashMap<Integer, Boolean>) getIntent().getExtras().get("submitedAns");
        submitedAnsWithQuNo = (HashMap<Integer, Boolean>) getIntent().getExtras().get("submitedAnsWithQuNo");
        lastAttemptQue = getIntent().getIntExtra("lastAttemptQue", 0);
        recyclerView = findViewById(R.id.solrecycler);
        setSolutionAdapter();
    }

    public void setSolutionAdapter() {
        recyclerView.setVisibility(View.VISIBLE);
        SolutionRecyclerViewAdapter adapter = new SolutionRecyclerViewAdapter(this, queList, submitedAns, submitedAnsWithQuNo, submitedQueWithAns, lastAttemptQue, isForSolution, this);
        // A grid with one column lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every menu item, including the toolbar's up arrow, goes back; returning true marks the item
     * as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }


}
