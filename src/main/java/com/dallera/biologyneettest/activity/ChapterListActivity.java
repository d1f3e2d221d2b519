/*
 * Lists the chapters read from the bundled database, and on a tap either opens a dialog for
 * picking how many questions to practise or, in solution mode, loads that chapter's questions and
 * opens the solution screen. Ad ids come asynchronously from the Firebase "NetworkID" node through
 * AdIdsListener, which prepares either a Google or a Facebook interstitial depending on isGAds.
 * The dialog's Set button shows the prepared interstitial for chapters whose number is divisible
 * by 3 and starts the quiz only once that ad is closed; in every other case it starts the quiz at
 * once. onDestroy releases the Facebook ad and detaches the Firebase listener.
 */
package com.dallera.biologyneettest.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.database.DatabaseHelper;
import com.dallera.biologyneettest.model.AdsModel;
import com.dallera.biologyneettest.model.QuestionsMst;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.pavlospt.CircleView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * Implementing OnValueChangeListener lets the number picker built in show() report changes back to
 * this activity, which answers with a scroll sound.
 */
public class ChapterListActivity extends AppCompatActivity implements NumberPicker.OnValueChangeListener{
    ListView listView;
    /**
     * chpList holds one entry per chapter in list order, so a list-view position is used directly
     * as an index into it; queList is filled only on solution-mode taps.
     */
    public List<QuestionsMst> chpList,queList;
    DatabaseHelper db;
    /**
     * Chosen from the launching intent: when true, a tap skips the question-count dialog and opens
     * SolutionActivity.
     */
    Boolean isForSolution = false;

    DatabaseReference databaseReference;
    FirebaseDatabase firebaseDatabase;
    ChildEventListener adIdsListener = new AdIdsListener();

    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InterstitialAd fbinterstitialAd;

    /**
     * Filled by AdIdsListener; they are null until the first child of the Firebase node arrives.
     */
    public String gAppId,gFullscreenId,fbFullscreenId;
    /**
     * Compared as the strings "true" and "false": "true" selects Google ads, "false" lets the Set
     * button show a Facebook ad, and null skips any ad.
     */
    public String isGAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapterlist);

        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference("NetworkID");
        // Ad ids arrive asynchronously through AdIdsListener; until a child is added both ad fields
        // stay null and the Set button navigates without an ad. onDestroy removes the listener.
        databaseReference.addChildEventListener(adIdsListener);

        Intent intent = getIntent();
        // Defaults to false, so quiz mode is used when the caller sets no extra.
        isForSolution = intent.getBooleanExtra("isForSolution",false);

        //add back arrow to toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.listView);

        chpList = getChapters();
        //our string array
        String names1[] = new String[chpList.size()];

        // Names are copied in the same order as chpList, so row i of the adapter always matches
        // chpList.get(i).
        for (int i=0; i< chpList.size(); i++){
            names1[i] =chpList.get(i).getCh_name();
        }
        MyAdapter adapter = new MyAdapter(this,names1);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isForSolution) {
                    show(position);
                } else {
                    // Solution mode loads every question of the chapter and passes -1 for both the
                    // range and the dialog count, where the quiz path passes a String range and
                    // the chapter's question count.
                    queList = getQuestionsByChapter(chpList.get(position).getCh_no());

                    Intent intent2 = new Intent(ChapterListActivity.this, SolutionActivity.class);
                    intent2.putExtra("queList", (Serializable) queList);
                    intent2.putExtra("selectedChapterName", chpList.get(position).getCh_name());
                    intent2.putExtra("selectedChapterNo", chpList.get(position).getCh_no());
                    intent2.putExtra("selectedQueRange", -1);
                    intent2.putExtra("queForDialog", -1);
                    intent2.putExtra("isForSolution", true);
                    startActivity(intent2);
                }

            }
        });

    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A new player is created on every picker change and released once it has played.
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
     * Builds the picker labels: one entry per step from start up to end, plus a final "All
     * Questions". With start 10, end 45 and step 10 the length is 35/10 + 2 = 5, giving
     * "10","20","30","40","All Questions". Java's division truncates toward zero, so end 5 gives
     * length 2 ("10","All Questions") and end 0 gives length 1 (only "All Questions"). A step of 0
     * throws ArithmeticException.
     */
    public String[] getArrayWithSteps(int start, int end, int step) {
        String[] numbers =new String[(end - start)/step + 1 + 1 ];  // size of the array
        int n = 0;
        for (int i = 0; i < numbers.length; i++) {
            // Fill the array
            if (i == (numbers.length-1))
                numbers[i] = "All Questions";
            else
                numbers[i] = String.valueOf(n * step + start);

            n++;
        }
        return numbers;
    }
    public void show(final int position) {
        final Dialog dialog = new Dialog(this);
        // The chapter's question count, used both as the upper bound of the labels and as the
        // queForDialog extra.
        final int max = chpList.get(position).getQue_no();
        dialog.setCancelable(false);

        final String[] data = getArrayWithSteps(10,max,10);

        dialog.setContentView(R.layout.dialog);
        Button btnSet = dialog.findViewById(R.id.btnSet);
        Button btnCncl = dialog.findViewById(R.id.btnCncl);

        final NumberPicker np = dialog.findViewById(R.id.numberPicker1);
        np.setMinValue(0);
        // Must equal data.length - 1 so every label has an index: for max 45, (45-10)/10 + 1 = 4,
        // matching the five labels at indexes 0 to 4.
        np.setMaxValue((max - 10) / 10 +1 );  // divided by 10 for gaps
        np.setDisplayedValues(data);
        np.setWrapSelectorWheel(false);

        // Blocking descendant focus keeps the picker's text field from taking focus, so values can
        // only be scrolled, not typed.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np.setOnValueChangedListener(this);
        np.setSoundEffectsEnabled(true);

        btnSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int chapterNumber = chpList.get(position).getCh_no();
                final Intent appActivity = new Intent(ChapterListActivity.this,SecondActivity.class);
                appActivity.putExtra("selectedChapterName", chpList.get(position).getCh_name());
                appActivity.putExtra("selectedChapterNo", chpList.get(position).getCh_no());

                // The extra is the label text at the chosen index, so it is either a number string
                // such as "30" or "All Questions".
                String stringQueValue = np.getDisplayedValues()[np.getValue()];
                appActivity.putExtra("selectedQueRange",stringQueValue);
                appActivity.putExtra("queForDialog", max);

                // Only chapters 3, 6, 9 and so on can show an ad, and only when the ad has
                // finished loading. Navigation and dismissing the dialog are deferred to
                // onAdClosed, which also requests the next ad.
                if (chapterNumber % 3 == 0 && isGAds != null && isGAds.equals("true") && interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed(){
                            //Load the next interstitial.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);

                            // Start Chapter activity

                            startActivity(appActivity);
                            dialog.dismiss();
                        }
                    });

                }
                else if (chapterNumber % 3 == 0 && isGAds != null && isGAds.equals("false") && fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                    // This listener replaces the one set in prepareFbfullscreen; only
                    // onInterstitialDismissed acts, reloading the ad and then starting the quiz
                    // and dismissing the dialog.
                    fbinterstitialAd.show();
                    fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
// Interstitial displayed callback
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
// Interstitial dismissed callback
                            fbinterstitialAd.loadAd();

                            startActivity(appActivity);
                            dialog.dismiss();
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
// Ad error callback
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
// Interstitial ad is loaded and ready to be displayed
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
// Ad clicked callback
                        }
                        @Override
                        public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
                        }
                    });

                }
                else {
                    // Reached for chapters not divisible by 3, before the ad ids have arrived, or
                    // when the chosen ad has not loaded.
                    startActivity(appActivity);
                    dialog.dismiss();
                }

            }
        });
        btnCncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A new helper is created on each call and stored in db. Errors from creating or opening the
     * database are only printed, and the finally block closes the helper before getChapters is
     * called on that same helper.
     */
    public List<QuestionsMst> getChapters() {
        db = new DatabaseHelper(this);
        try{
            db.createDataBase();
            db.openDataBase();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return db.getChapters(this);
    }

    /**
     * Same open-and-close sequence as getChapters, then reads the questions for one chapter
     * number.
     */
    public List<QuestionsMst> getQuestionsByChapter(int chapterNumber) {
        db = new DatabaseHelper(this);
        try{
            db.createDataBase();
            db.openDataBase();
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return db.getQuestionsByChapter(this,chapterNumber);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is handled as a back press.
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Called only when isGAds is "true". gAppId and gFullscreenId must be non-null here, since
     * toString is called on both.
     */
    private void prepareGfullscreen() {
        MobileAds.initialize(ChapterListActivity.this, gAppId.toString());

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(gFullscreenId.toString());

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Called for any isGAds value other than "true". It creates the ad for fbFullscreenId,
     * attaches a listener with empty callbacks, and starts loading so that isAdLoaded can later
     * become true.
     */
    private void prepareFbfullscreen() {
        fbinterstitialAd = new InterstitialAd(this, fbFullscreenId);
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
// Interstitial displayed callback
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
// Interstitial dismissed callback
            }
            @Override
            public void onError(Ad ad, AdError adError) {
// Ad error callback
            }
            @Override
            public void onAdLoaded(Ad ad) {
// Interstitial ad is loaded and ready to be displayed
            }
            @Override
            public void onAdClicked(Ad ad) {
// Ad clicked callback
            }
            @Override
            public void onLoggingImpression(Ad ad) {
// Ad impression logged callback
            }
        });

        // Request an ad
        fbinterstitialAd.loadAd();
    }
    /**
     * Row adapter whose rTitle holds the chapter names in the same order as chpList.
     */
    class MyAdapter extends ArrayAdapter<String> {
        Context context;
        String rTitle[];


        MyAdapter (Context c, String[] title) {
            super(c,R.layout.listview_item, R.id.textView, title);
            this.context = c;
            this.rTitle = title;
        }

        /**
         * Inflates a fresh row on every call instead of reusing convertView, and fills in the
         * chapter name and a numbered badge.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = layoutInflater.inflate(R.layout.listview_item, parent, false);
            CircleView imageView = row.findViewById(R.id.image);
            TextView myTitle = row.findViewById(R.id.textView);

            //set our resources

            myTitle.setText(rTitle[position]);
            // The badge shows the 1-based position, so position 0 shows "1".
            imageView.setTitleText( ((position + 1 )) + "" );

            //Color
            int[] androidColors = getResources().getIntArray(R.array.colorsarray);
            // A random color from R.array.colorsarray is picked each time a row is built, so the
            // same row can get a different color when it is built again.
            imageView.setBackgroundColor(androidColors[new Random().nextInt(androidColors.length)]);

            return row;
        }
    }
    /**
     * Firebase calls onChildAdded once for each existing child of the node and again for each
     * child added later. Every call overwrites the ids and prepares a new ad, so the last child
     * wins; the other callbacks ignore events.
     */
    private class AdIdsListener implements ChildEventListener
    {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
            // Maps the child into an AdsModel, whose getters supply the four ad settings.
            AdsModel upload = dataSnapshot.getValue(AdsModel.class);

            gAppId = upload.getgApkID();
            gFullscreenId = upload.getgFullscreenID();
            fbFullscreenId = upload.getfFullscreenID();
            isGAds = upload.getIsGAds();

            // A null isGAds, or any value other than "true", goes to the Facebook branch.
            if (isGAds != null && isGAds.equals("true")) {
                prepareGfullscreen();

            }else {
                prepareFbfullscreen();
            }

        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {}

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {}

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {}

        @Override
        public void onCancelled(DatabaseError databaseError) {}

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Destroys the Facebook ad only if one was created, and removes the listener so no ad setup
     * runs after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (fbinterstitialAd != null)
            fbinterstitialAd.destroy();
        databaseReference.removeEventListener(adIdsListener);
        super.onDestroy();
    }
}
