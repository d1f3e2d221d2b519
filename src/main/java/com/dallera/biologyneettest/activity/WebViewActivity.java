/*
 * Shows a bundled HTML page in a WebView and sets up banner and interstitial ads from ids stored
 * in Firebase. The "selectedId" intent extra picks the page and title: 4 and 5 each load an asset
 * page, and 3 is the value for which ads are prepared. AdIdsListener fills the shared id fields
 * from each "NetworkID" child, and the isGAds flag picks Google Mobile Ads or the com.facebook.ads
 * SDK. onBackPressed then shows any loaded interstitial of that network before leaving. The
 * lifecycle methods pause, resume and destroy the ad objects the listener created, and onDestroy
 * detaches the listener.
 */
package com.dallera.biologyneettest.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dallera.biologyneettest.R;
import com.dallera.biologyneettest.model.AdsModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.Serializable;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    private com.facebook.ads.AdView fbAdView;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    /**
     * Created once with the activity so that onDestroy can remove this same instance from the
     * reference.
     */
    ChildEventListener adIdsListener = new AdIdsListener();
    public String gAppId;
    public String gBannerId;
    public String gFullscreenId;
    public String fbBannerId;
    public String fbFullscreenId;
    /**
     * The string "true" selects the Google ad path and "false" the com.facebook.ads path; null or
     * any other value selects neither, both here and in onBackPressed.
     */
    public String isGAds;
    private InterstitialAd fbinterstitialAd;
    /**
     * Public and static, so one value is shared by every instance and may be set from outside this
     * class; while true, a back press only clears it and shows the action bar again.
     */
    public static boolean isFullscreen = false;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    Serializable selectedId;
    AdRequest adRequest;
    private AdView adView;
    String [] mTitle = {
            "Syllabus",
            "About NEET",
            "Important Link"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        webView = findViewById(R.id.webView1);

        // Shows an up arrow in the action bar; tapping it reaches onOptionsItemSelected as
        // android.R.id.home, which finishes the activity.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference("NetworkID");
        // The listener runs once for each existing child of "NetworkID" and again for each one
        // added later, so the ad id fields hold the values of the last child delivered, until
        // onDestroy removes it.
        databaseReference.addChildEventListener(adIdsListener);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // Lets scripts in the loaded pages run.
        webSettings.setJavaScriptEnabled(true);

        // With a WebViewClient set and the default shouldOverrideUrlLoading kept, link taps load
        // inside this WebView instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());

        // The extra was put as an int, so it arrives as a boxed Integer and equals(4) compares
        // against Integer 4. If the extra is absent this is null, and the equals calls below
        // throw.
        selectedId = getIntent().getSerializableExtra("selectedId");

        // Only 4 and 5 load a page; any other value leaves the WebView blank with the default
        // title.
        if (selectedId.equals(4)){
            getSupportActionBar().setTitle(mTitle[1]);
            webView.loadUrl("file:///android_asset/aboutneet.html");
        }
        else if (selectedId.equals(5)){
            getSupportActionBar().setTitle(mTitle[2]);
            webView.loadUrl("file:///android_asset/importantinfo.html");
        }
    }

    private class AdIdsListener implements ChildEventListener {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // Maps the child's fields onto AdsModel; every field read below comes from this single
            // child.
            AdsModel adsModel = dataSnapshot.getValue(AdsModel.class);

            gAppId = adsModel.getgApkID();
            gBannerId = adsModel.getgBannerID();
            gFullscreenId = adsModel.getgFullscreenID();
            fbBannerId = adsModel.getfBannerID();
            fbFullscreenId = adsModel.getfFullscreenID();
            isGAds = adsModel.getIsGAds();
            // Ads are built only for selectedId 3. Each further child delivered repeats this
            // setup, making new ad objects and replacing the ones held in the fields.
            if (selectedId.equals(3) && isGAds!=null && isGAds.equals("true")){
                prepareGBanner();
                prepareGInterstitial();
            }else if (selectedId.equals(3) && isGAds!=null && isGAds.equals("false")){
                prepareFbBanner();
                prepareFbInterstitial();
            }
        }
        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String s) {
        }
        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
        }
        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String s) {
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    }

    private class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void prepareGInterstitial() {
        // Initializes the SDK with the app id before creating the ad; gAppId and gFullscreenId
        // must already be set by the listener, since toString on null throws.
        MobileAds.initialize(this, gAppId.toString());
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        //prod interstitial ad unit id
        interstitialAd.setAdUnitId(gFullscreenId.toString());
        // Loads in the background; onBackPressed shows the ad only once isLoaded reports true.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void prepareGBanner() {
        MobileAds.initialize(this, gAppId.toString());
        AdView mAdView = new AdView(this);
        // Kept in a field so onPause, onResume and onDestroy can reach the banner, while the local
        // mAdView is captured by the listener below.
        adView = mAdView;
        mAdView.setAdSize(AdSize.BANNER);
         //prod banner ad unit id
        mAdView.setAdUnitId(gBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            mAdView.loadAd(adRequest);
        }
        // The banner enters banner_container, which is made visible at the same moment, only after
        // an ad has loaded; a failed load leaves the container as it was.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.banner_container)).addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }
        });
    }

    private void prepareFbBanner() {
        // Built with the id from Firebase at a fixed 50 dp height, and shown the same way as the
        // Google banner, once it has loaded.
        fbAdView = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.banner_container)).addView(fbAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Nothing is added to the layout until onAdLoaded runs.
        fbAdView.loadAd();
    }

    private void prepareFbInterstitial() {
        // Only loaded here, with a listener that does nothing; onBackPressed shows it and swaps in
        // a listener that finishes the activity.
        fbinterstitialAd = new InterstitialAd(this, fbFullscreenId);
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
            }
        });
        fbinterstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        if (isFullscreen) {
            isFullscreen = false;
            getSupportActionBar().show();
        } else {
            // When a loaded interstitial exists, it is shown and its listener is replaced so that
            // closing it finishes the activity. The return skips super.onBackPressed, so the
            // screen stays open behind the ad until it is closed.
            if(isGAds!=null && isGAds.equals("true")) {
                if (interstitialAd!=null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            //Execute when click on back button
                            finish();
                        }
                    });
                    return;
                }
            }else if(isGAds!=null && isGAds.equals("false")) {
                    if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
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
                                //Execute when click on back button
                                finish();
                            }
                        });
                        return;
                    }
            }
            // Reached when no interstitial is loaded or isGAds matches neither value, giving the
            // normal back behaviour.
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // adView holds the banner made in prepareGBanner; it is paused, resumed and destroyed
        // with the screen.
        if (adView!= null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView!= null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Each ad object is released only if the listener created it; the Google interstitial has
        // no destroy step here.
        if (adView != null) {
            adView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
        databaseReference.removeEventListener(adIdsListener);
        super.onDestroy();
    }
}
