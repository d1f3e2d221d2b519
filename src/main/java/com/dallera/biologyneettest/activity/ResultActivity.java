/*
 * Shows the score screen after a chapter test and lets the user either start a new attempt or open
 * the solutions. onCreate reads the counts, answer maps and question list from the launching
 * intent, fills the score views, a 10-column grid of question numbers and a pie chart, then saves
 * one history row. Ad unit IDs arrive asynchronously from the Firebase "NetworkID" node;
 * AdIdsListener stores them and preloads either a Google or a com.facebook.ads interstitial. When
 * ready, that ad is shown before SolutionActivity opens. The solutions extras are copied through
 * unchanged, and onDestroy detaches the listener.
 */
package com.dallera.biologyneettest.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.adapter.RecyclerViewAdapter;
import com.dallera.biologyneettest.database.DatabaseHelper;
import com.dallera.biologyneettest.model.AdsModel;
import com.dallera.biologyneettest.model.QuestionsMst;
import com.dallera.biologyneettest.model.ResultHistoryMst;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private final String TAG = ResultActivity.class.getSimpleName();
    int correctAns;
    int wrongAns;
    int attemptedQue;
    Button btnResttempt;
    Button btnSolution;
    int skippedQue;
    DatabaseHelper db;
    DatabaseReference databaseReference;
    FirebaseDatabase firebaseDatabase;
    /**
     * Registered on the "NetworkID" reference in onCreate and removed in onDestroy, so the same
     * instance must be kept for removeEventListener to match it.
     */
    ChildEventListener adIdsListener = new AdIdsListener();
    String timeTaken;
    /**
     * Upper bound for the question-count picker in show(); it is also passed on to SecondActivity
     * unchanged.
     */
    int queForDialog;
    String selectedChapterName;
    List<String> recQue = new ArrayList<String>();
    public List<QuestionsMst> queList;
    Map<Integer, String> submitedQueWithAns = new HashMap();
    HashMap<Integer, Boolean> submitedAns;
    HashMap<Integer, Boolean> submitedAnsWithQuNo;
    int chNo;
    PieChart pieChart;
    public String gAppId;
    public String gBannerId;
    public String gFullscreenId;
    public String fbBannerId;
    public String fbFullscreenId;
    public String score;
    /**
     * Compared as the strings "true" and "false" and stays null until the first Firebase child
     * arrives, so onClick treats a null value as "no ad ready".
     */
    public String isGAds;
    private com.facebook.ads.AdView fbAdView;
    private AdView adView;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbinterstitialAd;
    int lastAttemptQue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference("NetworkID");
        databaseReference.addChildEventListener(adIdsListener);
        // Every count defaults to 0 when its extra is missing, so an empty intent gives a score of
        // 0.0 out of 0.0.
        correctAns = getIntent().getIntExtra("correctAns", 0);
        attemptedQue = getIntent().getIntExtra("attemptedQue", 0);
        wrongAns = getIntent().getIntExtra("wrongAns", 0);
        selectedChapterName = getIntent().getStringExtra("selectedChapterName");
        chNo = getIntent().getIntExtra("chNo", 0);
        skippedQue = getIntent().getIntExtra("skippedQue", 0);
        int totalQue = getIntent().getIntExtra("totalQue", 0);
        queForDialog = getIntent().getIntExtra("queForDialog", 0);
        timeTaken = getIntent().getStringExtra("timeTaken");
        queList = (List<QuestionsMst>) getIntent().getSerializableExtra("queList");
        submitedQueWithAns = (Map<Integer, String>) getIntent().getSerializableExtra("submitedQueWithAns");
        // These two maps are read through getExtras().get() rather than a typed getter, and the
        // casts trust the caller to have put HashMaps there.
        submitedAns = (HashMap<Integer, Boolean>) getIntent().getExtras().get("submitedAns");
        submitedAnsWithQuNo = (HashMap<Integer, Boolean>) getIntent().getExtras().get("submitedAnsWithQuNo");
        lastAttemptQue = getIntent().getIntExtra("lastAttemptQue", 0);
        TextView tvCorAnsScore = findViewById(R.id.correctAnsScore);
        // Four marks per correct answer and one off per wrong answer; for example 20 correct and 5
        // wrong give 80 - 5 = 75, shown as "75.0".
        int correctScore = (correctAns * 4) - wrongAns;
        tvCorAnsScore.setText(correctScore + ".0");
        TextView tvCorAns = findViewById(R.id.correctAns);
        tvCorAns.setText(correctAns + "");
        TextView tvWrongAns = findViewById(R.id.wrongAns);
        tvWrongAns.setText(wrongAns + "");
        TextView tvTotalQue = findViewById(R.id.attemptedQue);
        // The maximum counts only attempted questions, so 25 attempted gives "Out of 100.0" even
        // if more questions were in the test.
        int totalScore = attemptedQue * 4;
        tvTotalQue.setText("Out of " + totalScore + ".0");
        TextView tvTimeTaken = findViewById(R.id.takentime);
        // timeTaken is expected as "minutes:seconds"; "12:34" becomes "Time Taken: 12 Min 34 Sec".
        tvTimeTaken.setText("Time Taken: " + timeTaken.split(":")[0] + " Min " + timeTaken.split(":")[1] + " Sec");
        TextView tvSkippedQue = findViewById(R.id.skippedQue);
        tvSkippedQue.setText(skippedQue + "");
        // Kept in a field because saveResult stores this combined text, e.g. "75.0 / 100.0", as
        // the history score.
        score = correctScore + ".0" + " / " + totalScore + ".0";

        btnResttempt = findViewById(R.id.reAttemptId);
        btnResttempt.setOnClickListener(this);
        btnSolution = findViewById(R.id.solutionId);
        btnSolution.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.questionrecycle);
        // Labels run from "1" to totalQue; the adapter colours them using submitedAns.
        for (int i = 1; i <= totalQue; i++) {
            recQue.add(i + "");
        }
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(ResultActivity.this, recQue, submitedAns);
        recyclerView.setLayoutManager(new GridLayoutManager(ResultActivity.this, 10));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        pieChart = findViewById(R.id.chart);
        // With percent values on, the three slices built in getEntries are labelled as shares of
        // all questions rather than as raw counts.
        pieChart.setUsePercentValues(true);
        getEntries();
        // Saved on the first onCreate only, so recreating the activity, for example on rotation,
        // does not save a second history row.
        if (savedInstanceState == null)
            saveResult();
    }

    @Override
    public void onClick(View view) {
        // Only the re-attempt and solution buttons are registered with this listener, so every
        // other id here means the solution button.
        if (view.getId() == R.id.reAttemptId) {
            show();
        } else {
            // Ads are skipped for chapter numbers divisible by 3 (0, 3, 6, …) and when no
            // interstitial has finished loading; in those cases control falls through to the plain
            // launch at the end.
            if (chNo % 3 != 0 && isGAds != null && isGAds.equals("true") && interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                // The listener is set after show(); it reloads the next ad and only then opens the
                // solutions, so the user reaches SolutionActivity once the ad is closed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequestInt = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequestInt);

                        Intent intent = new Intent(ResultActivity.this, SolutionActivity.class);
                        intent.putExtra("selectedChapterName", selectedChapterName);
                        intent.putExtra("selectedChapterNo", chNo);
                        intent.putExtra("correctAns", correctAns);
                        intent.putExtra("attemptedQue", attemptedQue);
                        // totalQue is taken from the list size here, not from the "totalQue" extra
                        // this activity received.
                        intent.putExtra("totalQue", queList.size());
                        intent.putExtra("queList", (Serializable) queList);
                        intent.putExtra("submitedQueWithAns", (Serializable) submitedQueWithAns);
                        intent.putExtra("submitedAns", submitedAns);
                        intent.putExtra("submitedAnsWithQuNo", submitedAnsWithQuNo);
                        intent.putExtra("lastAttemptQue", lastAttemptQue);
                        intent.putExtra("chNo", chNo);
                        ResultActivity.this.startActivity(intent);
                    }
                });
                return;
            }

            // Same gate as the Google branch, but it needs isGAds to be exactly "false".
            if (chNo % 3 != 0 && isGAds != null && isGAds.equals("false") && fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                fbinterstitialAd.show();
                fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Requests a fresh ad so the next tap on the solution button can show one
                        // again.
                        fbinterstitialAd.loadAd();
                        Intent intent = new Intent(ResultActivity.this, SolutionActivity.class);
                        intent.putExtra("selectedChapterName", selectedChapterName);
                        intent.putExtra("selectedChapterNo", chNo);
                        intent.putExtra("correctAns", correctAns);
                        intent.putExtra("attemptedQue", attemptedQue);
                        intent.putExtra("totalQue", queList.size());
                        intent.putExtra("queList", (Serializable) queList);
                        intent.putExtra("submitedQueWithAns", (Serializable) submitedQueWithAns);
                        intent.putExtra("submitedAns", submitedAns);
                        intent.putExtra("submitedAnsWithQuNo", submitedAnsWithQuNo);
                        intent.putExtra("lastAttemptQue", lastAttemptQue);
                        intent.putExtra("chNo", chNo);
                        ResultActivity.this.startActivity(intent);
                    }
                });
                return;
            }

            Intent intent = new Intent(ResultActivity.this, SolutionActivity.class);
            intent.putExtra("selectedChapterName", selectedChapterName);
            intent.putExtra("selectedChapterNo", chNo);
            intent.putExtra("correctAns", correctAns);
            intent.putExtra("attemptedQue", attemptedQue);
            intent.putExtra("totalQue", queList.size());
            intent.putExtra("queList", (Serializable) queList);
            intent.putExtra("submitedQueWithAns", (Serializable) submitedQueWithAns);
            intent.putExtra("submitedAns", submitedAns);
            intent.putExtra("submitedAnsWithQuNo", submitedAnsWithQuNo);
            intent.putExtra("lastAttemptQue", lastAttemptQue);
            intent.putExtra("chNo", chNo);
            startActivity(intent);
        }
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
        // A new player is created on every wheel tick and released once it has played.
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.scroll_sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    /**
     * onChildAdded runs once for each existing child when the listener is attached and again for
     * each child added later, and each call overwrites all the stored IDs. The other callbacks are
     * empty, so changes or removals of existing children do not update the IDs.
     */
    private class AdIdsListener implements ChildEventListener {

        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            AdsModel adsModel = snapshot.getValue(AdsModel.class);
            gAppId = adsModel.getgApkID();
            gBannerId = adsModel.getgBannerID();
            gFullscreenId = adsModel.getgFullscreenID();
            fbBannerId = adsModel.getfBannerID();
            fbFullscreenId = adsModel.getfFullscreenID();
            isGAds = adsModel.getIsGAds();

            // Any value other than "true", including null, preloads the com.facebook.ads
            // interstitial instead of the Google one.
            if (isGAds != null && isGAds.equals("true")) {
                prepareGfullscreen();
            } else {
                prepareFbfullscreen();
            }

        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    }

    /**
     * Builds the picker labels: multiples of steps from min up to max, followed by a final "All
     * Questions" entry. For min 10, max 45 and steps 10, length is 35 / 10 + 2 = 5, which gives
     * "10", "20", "30", "40", "All Questions". Integer division drops the remainder, so values
     * above the last full step are reached only through "All Questions".
     */
    public String[] getArrayWithSteps(int min, int max, int steps) {
        int length = (max - min) / steps + 1 + 1;
        String[] arrayWithSteps = new String[length];
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                arrayWithSteps[i] = "All Questions";
            } else {
                arrayWithSteps[i] = String.valueOf(i * steps + min);
            }
        }
        return arrayWithSteps;
    }

    /**
     * Opens a modal picker to choose how many questions the next attempt uses, then restarts the
     * test in SecondActivity.
     */
    public void show() {
        final Dialog d = new Dialog(ResultActivity.this);
        final int max = queForDialog;
        // Not cancelable, so only the Set and Cancel buttons close the dialog.
        d.setCancelable(false);
        final String arrayWithSteps[] = getArrayWithSteps(10, max, 10);
        d.setContentView(R.layout.dialog);
        final Button set = d.findViewById(R.id.btnSet);
        Button cncl = d.findViewById(R.id.btnCncl);
        final NumberPicker np = d.findViewById(R.id.numberPicker1);
        np.setMinValue(0);
        // Matches the label array from getArrayWithSteps: for max 45 this is (35 / 10) + 1 = 4, so
        // indices 0 to 4 cover all five labels.
        np.setMaxValue(((max - 10) / 10) + 1);
        np.setDisplayedValues(arrayWithSteps);
        np.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so values can be changed only by
        // scrolling.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Each value change plays the scroll sound in onValueChange.
        np.setOnValueChangedListener(this);
        np.setSoundEffectsEnabled(true);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResultActivity.this, SecondActivity.class);
                intent.putExtra("selectedChapterName", selectedChapterName);
                intent.putExtra("selectedChapterNo", chNo);
                // Sends the label text itself, such as "20" or "All Questions", not the index.
                intent.putExtra("selectedQueRange", np.getDisplayedValues()[np.getValue()]);
                intent.putExtra("queForDialog", max);
                startActivity(intent);
                d.dismiss();
                // This activity finishes, so pressing back in the new attempt does not return to
                // this result.
                ResultActivity.this.finish();
            }
        });
        cncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Writes one history row from the fields that onCreate filled, so it must run after they are
     * set.
     */
    public void saveResult() {
        db = new DatabaseHelper(this);
        ResultHistoryMst resultHistoryMst = new ResultHistoryMst();
        resultHistoryMst.setAttempted_question(attemptedQue);
        resultHistoryMst.setChapter_name(selectedChapterName);
        resultHistoryMst.setCorrect(correctAns);
        resultHistoryMst.setIncorrect(wrongAns);
        resultHistoryMst.setSkipped(skippedQue);
        resultHistoryMst.setTime_taken(timeTaken);
        resultHistoryMst.setChapter_no(chNo);
        resultHistoryMst.setScore(score);

        // Failures to create or open the database are only printed and do not stop the saveResult
        // call below; the helper is closed in finally before that call.
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        db.saveResult(this, resultHistoryMst);
    }

    /**
     * Builds a three-slice pie of correct, wrong and skipped counts. Slice colours come in order
     * from the piechartcolorsarray resource, and invalidate() redraws the chart with the new data.
     */
    private void getEntries() { //Get entries of data
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(correctAns, "Right"));
        entries.add(new PieEntry(wrongAns, "Wrong"));
        entries.add(new PieEntry(skippedQue, "Skipped"));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors((ColorTemplate.createColors(getResources().getIntArray(R.array.piechartcolorsarray))));
        dataSet.setSliceSpace(3f);
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(15f);
        pieChart.setData(pieData);
        pieChart.invalidate();
        Description description = pieChart.getDescription();
        description.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The Facebook ad exists only if the Firebase IDs arrived with isGAds not equal to "true".
        if (fbinterstitialAd != null)
            fbinterstitialAd.destroy();
        // Detaching here stops late Firebase callbacks from preparing ads for a destroyed
        // activity.
        databaseReference.removeEventListener(adIdsListener);
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler; it leaves the screen the same way as the
     * back button.
     */
    public void closeResult(View v) {
        onBackPressed();
    }

    private void prepareGfullscreen() {
        // Uses the app ID and fullscreen unit ID stored by AdIdsListener just before this call.
        MobileAds.initialize(this, gAppId.toString());
        // Replaced by a new instance each time a Firebase child is added, so onClick always uses
        // the most recent ad.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(gFullscreenId.toString());
        AdRequest adRequestInt = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInt);
    }

    /**
     * Creates the Facebook interstitial with the stored fullscreen ID and starts loading it. Its
     * listener here does nothing, and onClick replaces it when the ad is shown.
     */
    private void prepareFbfullscreen() {
        fbinterstitialAd = new InterstitialAd(this, fbFullscreenId);
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbinterstitialAd.loadAd();
    }
}
