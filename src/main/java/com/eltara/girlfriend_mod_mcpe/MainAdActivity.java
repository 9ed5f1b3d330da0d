package com.eltara.girlfriend_mod_mcpe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

public class MainAdActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "Whf1m5r";
    private static final String PERSONALIZED_ADS_KEY = "j7u6aogbtvmd";

    private boolean personalizedAds;
    private InterstitialAd interstitialAd;
    private boolean launchPending;
    private Intent nextIntent;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private AdView bannerAdView;
    private ConsentForm consentForm;

    /**
     * Loads a new interstitial ad, then shows the content and loads the banner ad.
     */
    private void loadInterstitial() {
        AdRequest adRequest;
        // With no consent to personalization, the AdMob "npa" extra set to "1" asks for
        // non-personalized ads. loadBannerAd builds the same request.
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        InterstitialAd.load(this,getString(R.string.Ucwq7j1jfgcu), adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        continueAfterAd();
                    }

                    // Setting interstitialAd to null here is what ends the finish() → show →
                    // dismiss → finish() cycle. It also makes onResume load a fresh ad after this
                    // one has been used once.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Nullify the interstitialAd reference - a new ad must be loaded each time.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // If the ad fails to show, the flow still has to go on, or the queued
                        // intent or finish would never happen.
                        interstitialAd = null;
                        continueAfterAd();
                    }

                });
                // Load the banner ad once the interstitial has loaded.
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Content is shown on failure as well, so the screen never stays stuck on the
                // loading layout.
                contentLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                interstitialAd = null;
                // If the interstitial fails to load, still load the banner ad.
                loadBannerAd();
            }
        });
    }

    /**
     * If an interstitial ad is loaded, this method shows that ad, and continues the queued action
     * when that ad is closed. Otherwise the action is continued immediately.
     */
    private void showInterstitialAd() {
        // Hide the banner while the interstitial is shown.
        bannerAdView.setVisibility(View.GONE);


        // If the interstitial ad is loaded, show it. Otherwise, continue the activity immediately.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            continueAfterAd();
        }
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3));
        } catch (MalformedURLException e) {
        }
        // If the string is not a valid URL, privacyUrl stays null and is passed to the builder as
        // it is.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_ADS_KEY, true)
                                    .commit();
                        } else {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_ADS_KEY, false)
                                    .commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }

    /**
     * Called when the activity resumes, including after returning from another activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        // If no interstitial ad has been loaded yet (normal screen launch), load one now.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitial();
        }

    }

    /**
     * Continues the queued action after the ad closes: starts the pending intent, or finishes
     * the activity. This is used as the FullScreenContentCallback callback to ensure that the
     * app flow continues when the ad dismisses or fails to show.
     * This method is also called if the interstitial ad is never loaded.
     */
    private void continueAfterAd() {
        // When launchPending is true, this activity stays in the back stack. On return, onResume
        // sees interstitialAd as null, because it was consumed, and loads another ad.
        if (launchPending) {
            startActivity(nextIntent);
        } else {
            finish();
        }

    }

    /**
     * Loads the banner ad into bannerAdView.
     */
    private void loadBannerAd() {

        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Initiate a generic request to load it with an ad.
        bannerAdView.loadAd(adRequest);
        // The banner stays hidden until an ad actually loads. On failure it simply stays hidden.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Make the ad view visible.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    @Override
    public void finish() {
        // Setting launchPending to false first means that when the ad closes, continueAfterAd()
        // calls finish() again instead of starting an old nextIntent. That second call reaches
        // super.finish(), because onAdShowedFullScreenContent has already set interstitialAd to
        // null. Without that reset, the loop would never end.
        bannerAdView.setVisibility(View.GONE);
        launchPending = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lb0cwbqw);
        loadingLayout = findViewById(R.id.gyriauj);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.vhb8f3qtw26j);

        // Check if the user acquiesced to personalized ads
        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .getBoolean(PERSONALIZED_ADS_KEY, true);

        // The back button finishes the activity
        Button back = findViewById(R.id.Snh3dfjockazwn6);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden finish(), so leaving by the back button can
                // show a loaded interstitial first.
                finish();
            }
        });

        Button firstButton = findViewById(R.id.xresrco);
        Button secondButton = findViewById(R.id.Vz1amylp);
        Button thirdButton = findViewById(R.id.Xkjct3amh2cbsrus3);
        Button fourthButton = findViewById(R.id.Sm0h4tusfxoxpcydt);
        Button fifthButton = findViewById(R.id.Bfdo9xfvksfi);
        Button sixthButton = findViewById(R.id.Cl58t3wcqvi3hqt);

        // The six buttons build the same intent and differ only in the "Wbsz9t0him1ombvug" extra,
        // "1" to "6". Each click replaces any earlier nextIntent.
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent to be launched when the user is ready
                launchPending = true;
                nextIntent = new Intent(MainAdActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "3");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "1");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.b7ioq6gbafwo));
                // Start Intent using interstitial
                showInterstitialAd();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent to be launched when the user is ready
                launchPending = true;
                nextIntent = new Intent(MainAdActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "3");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "2");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.b7ioq6gbafwo));

                // Start Intent using interstitial
                showInterstitialAd();
            }
        });
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent to be launched when the user is ready
                launchPending = true;
                nextIntent = new Intent(MainAdActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "3");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "3");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.b7ioq6gbafwo));

                // Start Intent using interstitial
                showInterstitialAd();
            }
        });
        fourthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent to be launched when the user is ready
                launchPending = true;
                nextIntent = new Intent(MainAdActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "3");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "4");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.b7ioq6gbafwo));

                // Start Intent using interstitial
                showInterstitialAd();
            }
        });
        fifthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent to be launched when the user is ready
                launchPending = true;
                nextIntent = new Intent(MainAdActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "3");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "5");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.b7ioq6gbafwo));

                // Start Intent using interstitial
                showInterstitialAd();
            }
        });
        sixthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent to be launched when the user is ready
                launchPending = true;
                nextIntent = new Intent(MainAdActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "3");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "6");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.b7ioq6gbafwo));
                // Start Intent using interstitial
                showInterstitialAd();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lh84wmyb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.bnjyhas4sm) {
            //opening link
            Uri uri = Uri.parse(getString(R.string.wyjjw9xjb1wk3));
            // If no activity can handle the URI, the exception is swallowed and the menu item does
            // nothing.
            try{
                //execute link
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch(Exception ignored) {
            }
            return true;
        }
        else if (id == R.id.Yfrwiwqlv7lq) {
            // Errors while building or loading the consent form are ignored. The menu still
            // reports the item as handled.
            try{
                showConsentForm();
            }
            catch(Exception ignored) {
            }
            return true;
        }
        // Unmatched items are also reported as handled, so they never reach
        // super.onOptionsItemSelected.
        return true;
    }
}
