/*
 * Runs a timed multiple-choice test for one chapter. onCreate loads the chapter's questions from
 * the local database, shuffles them and may trim them to the chosen count, and keeps their correct
 * letters in correctAnswer at matching indices. Each question and its solution are shown as asset
 * images. onCheckedChanged grades the first pick, colours the options and locks them, while
 * onClick moves between questions, restores saved picks and toggles bookmarks. showResult puts the
 * tallies and answer maps into an Intent for ResultActivity, first showing an interstitial when
 * the ad ids fetched from Firebase allow it, while a Handler runnable refreshes the mm:ss clock.
 */
package com.dallera.biologyneettest.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.database.DatabaseHelper;
import com.dallera.biologyneettest.model.AdsModel;
import com.dallera.biologyneettest.model.BookmarkMst;
import com.dallera.biologyneettest.model.QuestionsMst;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SecondActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * mImage shows the question picture and solImage the solution picture, both loaded by
     * loadDataFromAsset; solImage stays hidden until the shown question has an answer.
     */
    ImageView mImage,solImage;
    ImageButton nextBtn,prevBtn;
    Button subBtn;
    public boolean isFromAlert = false;
    /**
     * queCount is the 0-based index of the shown question into both queList and correctAnswer, and
     * the key into submitedQue.
     */
    int queCount=0;
    private RadioGroup radioAnsGroup;
    /**
     * Each graded pick adds to exactly one of these counters; options are disabled after grading,
     * and picks are restored with the listener detached, so a question is never counted twice.
     */
    int correctAnsCount=0,wrongAnsCount = 0;
    /**
     * Stays equal to queCount + 1; it drives the "n/total" header and is the 1-based key of
     * submitedAns and qCountForAttendQ.
     */
    int qCountForHeader = 1;
    /**
     * 1 while the shown question's bookmark icon is filled, 0 otherwise; an addbook click reads it
     * to decide between adding and removing.
     */
    int isBooked = 0;
    public List<QuestionsMst> queList;
    public List<BookmarkMst> bookmarkMstList;
    DatabaseHelper db;
    ImageView imgBookMark;
    int minutes;
    TextView timerText;
    Handler handler;
    /**
     * startTime is set in onCreate; timeBuff is never assigned here, so it keeps its default 0 and
     * updateTime equals the elapsed time.
     */
    long millisecondTime, startTime, timeBuff, updateTime = 0L ;
    int seconds , queForDialog;
    /**
     * 1-based header numbers of every question shown, starting with 1; showResult sends its
     * maximum as the furthest question reached.
     */
    HashSet<Integer> qCountForAttendQ = new HashSet<>();

    /**
     * Keyed by 0-based queCount, valued by the picked option's text; its size is the attempted
     * count, and onClick uses containsKey to decide whether to restore a question.
     */
    Map<Integer,String> submitedQue= new HashMap<>();
    /**
     * Filled in onCreate from the already shuffled and trimmed list, so correctAnswer[i] always
     * belongs to queList.get(i).
     */
    String[] correctAnswer;
    /**
     * Both record true for a correct pick and false for a wrong one: submitedAns is keyed by the
     * 1-based header number, submitedAnsWithQuNo by the database question number.
     */
    HashMap<Integer,Boolean> submitedAns= new HashMap<Integer,Boolean>();
    HashMap<Integer,Boolean> submitedAnsWithQuNo= new HashMap<Integer,Boolean>();

    private String selectedChapterName;
    int selectedChpNo;
    private com.facebook.ads.AdView fbAdView;
    private InterstitialAd fbinterstitialAd;
    private AdView adView;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Filled by AdIdsListener; isGAds equal to "true" selects the Google ads, and any other
     * non-null value selects the Facebook ads.
     */
    public String gAppId,gBannerId,fbBannerId,gFullscreenId,fbFullscreenId,isGAds;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    ChildEventListener adIdsListener = new AdIdsListener();
    /**
     * Either "All Questions", a numeric count of questions to keep, or null when the extra is
     * absent.
     */
    public String selectedQueRange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);


        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference("NetworkID");
        // Ad ids arrive asynchronously through AdIdsListener. Until a child is delivered the ad
        // fields stay null, and showResult falls through to the no-ad branch.
        databaseReference.addChildEventListener(adIdsListener);

        mImage = findViewById(R.id.img);
        solImage = findViewById(R.id.sol);

        radioAnsGroup = findViewById(R.id.radioGroup);
        imgBookMark = findViewById(R.id.addbook);
        radioAnsGroup.setOnClickListener(this);
        radioAnsGroup.setOnCheckedChangeListener(this);
        nextBtn = findViewById(R.id.next);
        nextBtn.setOnClickListener(this);
        prevBtn = findViewById(R.id.prev);
        prevBtn.setOnClickListener(this);
        subBtn = findViewById(R.id.submit);
        subBtn.setOnClickListener(this);
        prevBtn.setVisibility(View.GONE);
        imgBookMark.setOnClickListener(this);

        // Chapter name, chapter number, question range and queForDialog all come from the starting
        // Intent; queForDialog is only passed on to ResultActivity.
        selectedChapterName = getIntent().getStringExtra("selectedChapterName");
        selectedChpNo = getIntent().getIntExtra("selectedChapterNo",0);
        selectedQueRange = getIntent().getStringExtra("selectedQueRange");
        queForDialog = getIntent().getIntExtra("queForDialog",0);


        qCountForAttendQ.add(1);
        TextView title = findViewById(R.id.chapterName);
        title.setText(""+selectedChapterName);
        queList = getQuestionsByChapter(selectedChpNo);
        timerText = findViewById(R.id.timertext);
        // The shuffle happens before trimming, so a subset is a random pick, and before
        // correctAnswer is built, so indices still line up.
        Collections.shuffle(queList);
        // Example: a range of "10" over 25 questions keeps the first ten after the shuffle.
        // parseInt throws NumberFormatException for non-numeric text, and subList throws
        // IndexOutOfBoundsException if the count exceeds the list size; the copy into a new
        // ArrayList keeps queList independent of the longer list.
        if (selectedQueRange != null && !selectedQueRange.equals("All Questions")) {
            List<QuestionsMst> queListNew = new ArrayList<>(queList.subList(0, Integer.parseInt(selectedQueRange)));
            correctAnswer = new String[queListNew.size()];
            for (int i = 0; i < queListNew.size(); i++) {
                correctAnswer[i] = queListNew.get(i).getAns();
            }
            queList = queListNew;
        } else {
            correctAnswer = new String[queList.size()];
            for (int i = 0; i < queList.size(); i++) {
                correctAnswer[i] = queList.get(i).getAns();
            }
        }
        TextView qNumber = findViewById(R.id.questionnumber);
        qNumber.setText(qCountForHeader+"/"+queList.size());
        // With a single question there is no next one to move to.
        if(queList.size()==1)
            nextBtn.setVisibility(View.GONE);
        // Only the first entry of the chapter-level list, fetched with queNo 0, is compared with
        // the first shown question to set the starting icon.
        bookmarkMstList = getBookmark(selectedChpNo, 0);
        if(bookmarkMstList != null && !bookmarkMstList.isEmpty() && bookmarkMstList.get(0).getQueNo() == queList.get(0).getQue_no()){
            isBooked = 1;
            imgBookMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_bookmark_24));
        }else{
            isBooked = 0;
            imgBookMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_bookmark_border_24));
        }
        // Timing starts only after the first images are loaded.
        loadDataFromAsset(queList.get(0).getQue_no());
        handler = new Handler() ;
        startTime = SystemClock.uptimeMillis();
        // Starts the timer loop. The runnable reposts itself, so the clock keeps updating until
        // onDestroy removes it.
        handler.postDelayed(runnable, 0);

    }

    /**
     * Each database method here builds a new DatabaseHelper, runs createDataBase and openDataBase,
     * closes it in finally, and then queries through the same helper with this Activity as
     * context. Setup exceptions are only printed, and the query still runs.
     */
    public List<BookmarkMst> getBookmark(int chNo, int queNo) {
        db = new DatabaseHelper(this);
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.close();
        }

        return db.getBookmark(this,chNo,queNo);
    }


    /**
     * Returns the chapter's questions in database order; onCreate shuffles them afterwards.
     */
    public List<QuestionsMst> getQuestionsByChapter(int chNo) {
        db = new DatabaseHelper(this);
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.close();
        }

        return db.getQuestionsByChapter(this,chNo);
    }
    /**
     * Removes the bookmark of the question at queCount, so it must run before any navigation
     * changes queCount.
     */
    public void removeBookmark(){
        db = new DatabaseHelper(this);
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.close();
        }
        db.removeBookmark(this,selectedChpNo,queList.get(queCount).getQue_no());
    }

    /**
     * Stores the given BookmarkMst; onClick ignores the returned list.
     */
    public List<BookmarkMst> addToBookmarkQue(BookmarkMst model) {
        db = new DatabaseHelper(this);
        try {
            db.createDataBase();
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.close();
        }
        return db.addToBookmarkQue(this,model);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        // The chosen button's text is compared case-insensitively with the stored letter. Example:
        // stored "b" and button text "B" count as correct. The same text is later stored in
        // submitedQue and matched against "A" to "D" when the question is revisited.
        RadioButton radioButton = group.findViewById(i);
        String selectedAns = radioButton.getText().toString();
        boolean result=selectedAns.equalsIgnoreCase(correctAnswer[queCount]);
        solImage.setVisibility(View.VISIBLE);
        if(result){
            RadioButton radioBtn = findViewById(i);
            radioBtn.setTextColor(Color.GREEN);
            correctAnsCount ++;
            // qCountForHeader - 1 equals queCount, so both maps describe the same question as
            // correctAnswer[queCount].
            submitedAns.put(qCountForHeader,true);
            submitedAnsWithQuNo.put(queList.get(qCountForHeader-1).getQue_no(),true);
        }else{
            submitedAns.put(qCountForHeader,false);
            submitedAnsWithQuNo.put(queList.get(qCountForHeader-1).getQue_no(),false);
            RadioButton radioBtn = findViewById(i);
            radioBtn.setTextColor(Color.RED);
            // On a wrong pick the correct option is found by its letter and turned green, so the
            // red pick and the right answer show together; an unknown letter colours nothing.
            if(correctAnswer[queCount].equalsIgnoreCase("A")){
                RadioButton radioBtnA = findViewById(R.id.rdbA);
                radioBtnA.setTextColor(Color.GREEN);
            }else if(correctAnswer[queCount].equalsIgnoreCase("B")){
                RadioButton radioBtnB = findViewById(R.id.rdbB);
                radioBtnB.setTextColor(Color.GREEN);
            }else if(correctAnswer[queCount].equalsIgnoreCase("C")){
                RadioButton radioBtnC = findViewById(R.id.rdbC);
                radioBtnC.setTextColor(Color.GREEN);
            }else if(correctAnswer[queCount].equalsIgnoreCase("D")){
                RadioButton radioBtnD = findViewById(R.id.rdbD);
                radioBtnD.setTextColor(Color.GREEN);
            }
            wrongAnsCount++;
        }
        // Saved by 0-based index so onClick can re-check this option when the question is shown
        // again.
        submitedQue.put(queCount,selectedAns);
        // Locking every option stops a second pick on this question, which would otherwise be
        // graded and counted again.
        for (int ct=0; ct< radioAnsGroup.getChildCount();ct++){
            radioAnsGroup.getChildAt(ct).setEnabled(false);
        }
        // The submit button is made visible once at least one answer exists.
        subBtn.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // Checked before moving: a Next click from the second-to-last question reaches the last
        // one, so the Next button is hidden ahead of the move. Other clicks do not move forward.
        if(view.getId()==R.id.next && queCount==queList.size()-2){
            nextBtn.setVisibility(View.GONE);
        }
        // Submit and bookmark clicks never change the shown question; all other clicks are treated
        // as navigation.
        if(view.getId()==R.id.submit || view.getId() == R.id.addbook){
            if(view.getId()==R.id.addbook){
                // A new bookmark records the chapter name and number, the question number and its
                // correct letter.
                if(isBooked==0) {
                    imgBookMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_bookmark_24));
                    BookmarkMst bookmarkMst = new BookmarkMst();
                    bookmarkMst.setChName(selectedChapterName);
                    bookmarkMst.setChNo(selectedChpNo);
                    bookmarkMst.setQueNo(queList.get(queCount).getQue_no());
                    bookmarkMst.setCorrectAns(correctAnswer[queCount]);
                    addToBookmarkQue(bookmarkMst);
                    isBooked = 1;
                }else{
                    // After removal the chapter-level list is fetched again so bookmarkMstList
                    // matches the database.
                    removeBookmark();
                    bookmarkMstList = getBookmark(selectedChpNo, 0);
                    imgBookMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_bookmark_border_24));
                    isBooked = 0;
                }
            }else{
                // The dialog cannot be dismissed by tapping outside, so the user has to choose
                // Proceed, which calls showResult, or No.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("Display Result");
                alertDialogBuilder.setMessage("Do you want to Submit Test?");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showResult();
                    }
                });
                alertDialogBuilder.setNeutralButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();

            }
        }else{
            // temp is the index of the question about to be shown. It is computed before queCount
            // changes so that the bookmark icon and the answer state below describe the target
            // question.
            int temp;
            if(view.getId()==R.id.next){
                temp = queCount + 1;
            }else{
                temp = queCount - 1 ;
            }

            // The per-question lookup sets the icon; the chapter-level list is refreshed alongside
            // it.
            List<BookmarkMst> list = getBookmark(selectedChpNo, queList.get(temp).getQue_no());
            bookmarkMstList = getBookmark(selectedChpNo, 0);
            if(list != null && !list.isEmpty() && list.get(0).getQueNo() == queList.get(temp).getQue_no()){
                isBooked = 1;
                imgBookMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_bookmark_24));
            }else {
                isBooked = 0;
                imgBookMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_bookmark_border_24));
            }

            // Unanswered target: options are re-enabled and set back to black. The listener is
            // detached around clearCheck because clearing reports a change with id -1, which
            // onCheckedChanged would try to grade.
            if(!submitedQue.containsKey(temp)){
                solImage.setVisibility(View.GONE);
                for (int ct=0; ct< radioAnsGroup.getChildCount();ct++){
                    radioAnsGroup.getChildAt(ct).setEnabled(true);
                    ((RadioButton) radioAnsGroup.getChildAt(ct)).setTextColor(Color.BLACK);
                }
                radioAnsGroup.setOnCheckedChangeListener(null);
                radioAnsGroup.clearCheck();
                radioAnsGroup.setOnCheckedChangeListener(this);
            }else {
                // Answered target: the solution is shown and the saved option is re-checked with
                // the listener detached, so restoring it is not graded or counted again.
                solImage.setVisibility(View.VISIBLE);
                for (int ct=0; ct< radioAnsGroup.getChildCount();ct++){
                    ((RadioButton) radioAnsGroup.getChildAt(ct)).setTextColor(Color.BLACK);
                }
                radioAnsGroup.setOnCheckedChangeListener(null);
                System.err.println(temp);
                // The saved pick turns red only if it differs from the correct letter; a correct
                // pick keeps the green set just below.
                if(submitedQue.get(temp).equalsIgnoreCase("A")){
                    radioAnsGroup.check(R.id.rdbA);
                    if(!correctAnswer[temp].equalsIgnoreCase(submitedQue.get(temp))) {
                        RadioButton radioBtnA = findViewById(R.id.rdbA);
                        radioBtnA.setTextColor(Color.RED);
                    }
                }else if(submitedQue.get(temp).equalsIgnoreCase("B")){
                    radioAnsGroup.check(R.id.rdbB);
                    if(!correctAnswer[temp].equalsIgnoreCase(submitedQue.get(temp))) {
                        RadioButton radioBtnB = findViewById(R.id.rdbB);
                        radioBtnB.setTextColor(Color.RED);
                    }
                }else if(submitedQue.get(temp).equalsIgnoreCase("C")){
                    radioAnsGroup.check(R.id.rdbC);
                    if(!correctAnswer[temp].equalsIgnoreCase(submitedQue.get(temp))){
                        RadioButton radioBtnC = findViewById(R.id.rdbC);
                        radioBtnC.setTextColor(Color.RED);
                    }
                }else if(submitedQue.get(temp).equalsIgnoreCase("D")){
                    radioAnsGroup.check(R.id.rdbD);
                    if(!correctAnswer[temp].equalsIgnoreCase(submitedQue.get(temp))) {
                        RadioButton radioBtnD = findViewById(R.id.rdbD);
                        radioBtnD.setTextColor(Color.RED);
                    }
                }

                // The correct option is always coloured green, so a revisited question looks the
                // same as right after it was answered.
                if(correctAnswer[temp].equalsIgnoreCase("A")){
                    RadioButton radioBtnA = findViewById(R.id.rdbA);
                    radioBtnA.setTextColor(Color.GREEN);
                }else if(correctAnswer[temp].equalsIgnoreCase("B")){
                    RadioButton radioBtnB = findViewById(R.id.rdbB);
                    radioBtnB.setTextColor(Color.GREEN);
                }else if(correctAnswer[temp].equalsIgnoreCase("C")){
                    RadioButton radioBtnC = findViewById(R.id.rdbC);
                    radioBtnC.setTextColor(Color.GREEN);
                }else if(correctAnswer[temp].equalsIgnoreCase("D")){
                    RadioButton radioBtnD = findViewById(R.id.rdbD);
                    radioBtnD.setTextColor(Color.GREEN);
                }
                // Options stay locked, which keeps the one-answer-per-question rule when
                // revisiting.
                for (int ct=0; ct< radioAnsGroup.getChildCount();ct++){
                    radioAnsGroup.getChildAt(ct).setEnabled(false);
                }
                // The listener is reattached only after check(), so the restored selection does
                // not trigger grading.
                radioAnsGroup.setOnCheckedChangeListener(this);
            }
            switch (view.getId()) {
                // Index and header move together to keep qCountForHeader equal to queCount + 1;
                // Previous then becomes visible because a question now exists behind the current
                // one.
                case R.id.next :
                    queCount++;
                    qCountForHeader ++;
                    TextView qNumber = findViewById(R.id.questionnumber);
                    qNumber.setText(qCountForHeader+"/"+queList.size());
                    loadDataFromAsset(queList.get(queCount).getQue_no());
                    if(queCount>0)
                        prevBtn.setVisibility(View.VISIBLE);
                    break;
                case R.id.prev :
                    // Going back always leaves a later question, so Next is shown again; Previous
                    // hides on reaching index 0.
                    nextBtn.setVisibility(View.VISIBLE);
                    qCountForHeader --;
                    TextView qNumBack = findViewById(R.id.questionnumber);
                    qNumBack.setText(qCountForHeader+"/"+queList.size());
                    queCount--;
                    loadDataFromAsset(queList.get(queCount).getQue_no());
                    if(queCount==0)
                        prevBtn.setVisibility(View.GONE);
                    break;
            }
            // Records the header number now shown, so the maximum tracks the furthest question
            // reached.
            qCountForAttendQ.add(qCountForHeader);
        }
    }

    public void showResult(){
        // lastElement is the final entry in submitedAns's iteration order and is read before the
        // branches so the ad listeners can use it. With no answered question the list is empty and
        // get(-1) throws IndexOutOfBoundsException.
        List<Map.Entry<Integer, Boolean>> submitAnsList = new ArrayList<>(submitedAns.entrySet());
        Map.Entry<Integer, Boolean> lastElement = submitAnsList.get(submitAnsList.size() - 1);
        // An interstitial is tried only for odd chapter numbers when the Google ads are selected
        // and already loaded. Example: chapter 3 can show one, chapter 4 never does.
        // ResultActivity opens only when the ad is closed.
        if (selectedChpNo%2!=0 && isGAds!=null&& isGAds.equals("true") && interstitialAd!=null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // The next interstitial is requested before the result screen opens.
                    interstitialAd.loadAd(adRequest);
                    Intent intent = new Intent(SecondActivity.this, ResultActivity.class);
                    intent.putExtra("correctAns", correctAnsCount);
                    intent.putExtra("attemptedQue", submitedQue.size());
                    intent.putExtra("submitedQueWithAns", (Serializable) submitedQue);
                    intent.putExtra("wrongAns", wrongAnsCount);
                    intent.putExtra("queList", (Serializable) queList);
                    intent.putExtra("qCountForAttendQ", Collections.max(qCountForAttendQ));
                    // Unanswered questions count as skipped. Example: 10 questions with 7 answered
                    // gives 3.
                    intent.putExtra("skippedQue", queList.size() - submitedQue.size());
                    intent.putExtra("totalQue", queList.size());
                    intent.putExtra("submitedAns", submitedAns);
                    intent.putExtra("submitedAnsWithQuNo", submitedAnsWithQuNo);
                    intent.putExtra("lastAttemptQue", lastElement.getKey());
                    intent.putExtra("chNo", selectedChpNo);
                    intent.putExtra("selectedChapterName", selectedChapterName);
                    // The time is passed as the clock text exactly as shown, for example "02:05".
                    intent.putExtra("timeTaken", timerText.getText());
                    intent.putExtra("selectedQueRange", selectedQueRange);
                    intent.putExtra("queForDialog", queForDialog);
                    startActivity(intent);
                    finish();
                }
            });
        }  else if (selectedChpNo%2!=0 && isGAds!=null&& isGAds.equals("false") && fbinterstitialAd!=null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    fbinterstitialAd.loadAd();
                    Intent intent = new Intent(SecondActivity.this, ResultActivity.class);
                    intent.putExtra("correctAns", correctAnsCount);
                    intent.putExtra("queList", (Serializable) queList);
                    intent.putExtra("attemptedQue", submitedQue.size());
                    intent.putExtra("submitedQueWithAns", (Serializable) submitedQue);
                    intent.putExtra("wrongAns", wrongAnsCount);
                    intent.putExtra("qCountForAttendQ", Collections.max(qCountForAttendQ));
                    intent.putExtra("totalQue", queList.size());
                    intent.putExtra("skippedQue", queList.size() - submitedQue.size());
                    intent.putExtra("submitedAns", submitedAns);
                    intent.putExtra("submitedAnsWithQuNo", submitedAnsWithQuNo);
                    intent.putExtra("lastAttemptQue", lastElement.getKey());
                    intent.putExtra("chNo", selectedChpNo);
                    intent.putExtra("selectedChapterName", selectedChapterName);
                    intent.putExtra("timeTaken", timerText.getText());
                    intent.putExtra("queForDialog", queForDialog);
                    startActivity(intent);
                    finish();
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
        }else{
            // Without a ready ad the result screen opens at once and this activity finishes.
            Intent intent = new Intent(SecondActivity.this, ResultActivity.class);
            intent.putExtra("correctAns", correctAnsCount);
            intent.putExtra("attemptedQue", submitedQue.size());
            intent.putExtra("wrongAns", wrongAnsCount);
            intent.putExtra("submitedQueWithAns", (Serializable) submitedQue);
            intent.putExtra("qCountForAttendQ", Collections.max(qCountForAttendQ));
            intent.putExtra("skippedQue", queList.size() - submitedQue.size());
            intent.putExtra("queList", (Serializable) queList);
            intent.putExtra("submitedAns", submitedAns);
            intent.putExtra("submitedAnsWithQuNo", submitedAnsWithQuNo);
            intent.putExtra("lastAttemptQue", lastElement.getKey());
            intent.putExtra("chNo", selectedChpNo);
            intent.putExtra("selectedChapterName", selectedChapterName);
            intent.putExtra("timeTaken", timerText.getText());
            intent.putExtra("totalQue", queList.size());
            intent.putExtra("queForDialog", queForDialog);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Question and solution images come from assets named after the chapter and question numbers.
     * Example: chapter 3, question 12 reads "3/12.PNG" and "3/3/12.PNG".
     */
    public void loadDataFromAsset(int qNo){
        try (InputStream inputStream = getAssets().open( selectedChpNo+"/"+qNo+".PNG");
             InputStream inputStreamSol = getAssets().open( selectedChpNo+"/"+selectedChpNo+"/"+qNo+".PNG")) {
            // Both streams are closed automatically by the try-with-resources block.
            Drawable drawable = Drawable.createFromStream(inputStream, null);

            Drawable drSol = Drawable.createFromStream(inputStreamSol, null);

            mImage.setImageDrawable(drawable);
            solImage.setImageDrawable(drSol);
        } catch (IOException e) {
        }

    }

    /**
     * Converts elapsed uptime to mm:ss. Example: 125000 ms gives 125 s, then 2 minutes and 5
     * seconds, shown as "02:05". Minutes are not capped at 59, so 100 minutes shows as "100:00".
     */
    public Runnable runnable = new Runnable() {

        public void run() {

            millisecondTime = SystemClock.uptimeMillis() - startTime;

            updateTime = timeBuff + millisecondTime;

            seconds = (int) (updateTime / 1000);

            minutes = seconds / 60;

            seconds = seconds % 60;

            timerText.setText("" + String.format("%02d", minutes) + ":"+ String.format("%02d", seconds));

            // Reposts after one second, as the text shows whole seconds.
            handler.postDelayed(this, 1000);
        }

    };

    @Override
    public void onBackPressed() {
        // Leave sets isFromAlert and calls onBackPressed again, which then takes the default back
        // action; Cancel keeps the test running.
        if(isFromAlert) {
            super.onBackPressed();
            return;
        }

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to leave test?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isFromAlert=true;
                onBackPressed();
            }
        });
        alertDialogBuilder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }


    //fb banner ad start
    private void prepareFbBanner() {
        // The Facebook banner is added to banner_container only after it loads, so the container
        // stays as laid out if loading fails.
        fbAdView = new com.facebook.ads.AdView(SecondActivity.this, fbBannerId, AdSize.BANNER_HEIGHT_50);

        fbAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.banner_container)).addView(fbAdView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbAdView.loadAd();
    }


    /**
     * The Google banner view is kept in the adView field, which the lifecycle methods pause,
     * resume and destroy.
     */
    private void prepareGBanner(){
        // Initialization uses gBannerId and the banner is loaded with it; toString() throws
        // NullPointerException if the id was never delivered.
        MobileAds.initialize(this,gBannerId.toString());
        AdView mAdView = new AdView(SecondActivity.this);
        adView = mAdView;
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(gBannerId);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads the ad when either the size or the unit id is set; both are set just above.
        if(mAdView.getAdSize() != null || mAdView.getAdUnitId() != null)
            mAdView.loadAd(adRequest);

        // The banner view is added to the container only once an ad has loaded.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.banner_container)).addView(mAdView);
            }
        });
    }
    private void prepareGfullscreen() {
        // Stores the interstitial in the field that showResult checks with isLoaded().
        MobileAds.initialize(this,gAppId.toString());
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(gFullscreenId.toString());

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }


    //fb fullscreen start
    private void prepareFbfullscreen() {
        // Instantiate an InterstitialAd object.

        fbinterstitialAd =  new InterstitialAd(SecondActivity.this, fbFullscreenId);
        // Every callback here is empty; showResult sets the listener that actually reacts to
        // dismissal.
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
        // Loading starts right away so the ad may be ready by the time the test is submitted.
        fbinterstitialAd.loadAd();
    }

    /**
     * The Google banner is paused, resumed and destroyed through the adView field. Destroy also
     * releases the Facebook ads, the timer and the remote listener.
     */
    @Override
    public void onPause() {
        // adView is null until a Google banner is prepared, so each lifecycle call checks it
        // first.
        if(adView!=null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null)
            adView.resume();
    }

    @Override
    public void onDestroy() {
        if(adView!=null)
            adView.destroy();
        if(fbAdView!=null)
            fbAdView.destroy();
        if(fbinterstitialAd!=null)
            fbinterstitialAd.destroy();
        // Removing the runnable stops the self-reposting timer, which would otherwise keep
        // updating timerText after destroy.
        handler.removeCallbacks(runnable);
        // Detaching the listener stops ad setup from running after the activity is gone.
        databaseReference.removeEventListener(adIdsListener);
        super.onDestroy();
    }

    /**
     * Receives ad ids from the "NetworkID" node. Only onChildAdded acts; changes to existing
     * children, removals, moves and cancellation are ignored here.
     */
    private class AdIdsListener implements ChildEventListener {

        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            // Each delivered child overwrites every id field and prepares ads again, so with
            // several children the last one delivered decides the values showResult sees.
            AdsModel model = snapshot.getValue(AdsModel.class);

            gAppId = model.getgApkID();
            gBannerId = model.getgBannerID();
            gFullscreenId = model.getgFullscreenID();
            fbBannerId =  model.getfBannerID();
            fbFullscreenId = model.getfFullscreenID();
            isGAds = model.getIsGAds();
            // A null or non-"true" isGAds falls to the Facebook ads.
            if(isGAds!=null&& isGAds.equals("true")){
                prepareGfullscreen();
                prepareGBanner();

            }else{
                prepareFbfullscreen();
                prepareFbBanner();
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
}
