/*
 * Shows a screen that waits for a full-screen ad and lets the user leave through it. onCreate
 * reads the stored ad-personalization choice and wires the close button to finish(). onResume
 * shows a loading layout and starts an interstitial load, and either outcome of that load reveals
 * the content and requests a banner. The overridden finish() is the way out: with an ad loaded it
 * shows the ad, whose dismissal or failed show calls finish() again through continueAfterAd.
 * Without a loaded ad, finish() closes the activity. The options menu reopens the consent form,
 * which updates both the personalizedAds field and the saved preference.
 */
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

// Dedicated ad page with button: loads interstitial, shows it, then finishes
public class AdPageActivity extends AppCompatActivity {
    /**
     * The preference file and key have the same values that ImageProgressActivity declares, so
     * both screens read and write one stored consent choice.
     */
    public static final String PREFS_NAME = "Whf1m5r";

    // EU consent: whether personalized ads may be requested
    private boolean personalizedAds;
    private static final String PERSONALIZED_ADS_KEY = "j7u6aogbtvmd";

    /**
     * loadingLayout is shown while the interstitial loads, and contentLayout is shown once the
     * load ends, whether it succeeded or not.
     */
    private LinearLayout loadingLayout, contentLayout;

    private AdView bannerAdView;
    /**
     * This is non-null only from a successful load until the ad is shown or fails to show, and
     * finish() uses it to choose between showing the ad and closing.
     */
    private InterstitialAd interstitialAd;

    private ConsentForm consentForm;

    private void loadInterstitial() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // The "npa" extra set to "1" asks AdMob for non-personalized ads, and it is added only
            // when the consent choice is not personalized.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.vfyrvokklsv), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Either a failed show or a dismissal ends the screen through
                                // continueAfterAd. A failed ad is dropped, so finish() does not
                                // show it again.
                                interstitialAd = null;
                                continueAfterAd();
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                continueAfterAd();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the reference as soon as the ad appears means the
                                // finish() call made on dismissal reaches super.finish() instead
                                // of showing the ad again.
                                interstitialAd = null;
                            }
                        });
                        // The banner is requested only after the interstitial load ends, on both
                        // the success and the failure path.
                        loadBannerAd();
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = null;
                        loadBannerAd();
                    }
                }
        );
    }

    private void showConsentForm() {
        URL privacyUrl;
        try {
            // A malformed policy string leaves the form with a null privacy URL instead of
            // stopping it from being built.
            privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3));
        } catch (MalformedURLException e) {
            privacyUrl = null;
        }
        consentForm = new ConsentForm.Builder(AdPageActivity.this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {consentForm.show();}
                    @Override
                    public void onConsentFormOpened() {}
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // The choice applies to this screen's next ad requests and is saved for the
                        // next onCreate.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)){
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                        } else {
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                        }
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {}}).build();
        consentForm.load();
    }

    @Override public void onResume() {
        super.onResume();
        // The null check keeps a loaded but unshown ad from being replaced each time the screen
        // resumes. When no ad is held, the loading layout hides the content until the new load
        // ends.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitial();
        }
    }

    // CREATE THE OPTIONS MENU
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu
        getMenuInflater().inflate(R.menu.lh84wmyb, menu);
        return true;
    }

    /**
     * Both full-screen callbacks call this, and by then interstitialAd is null, so finish() closes
     * the screen.
     */
    private void continueAfterAd() {
        finish();
    }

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
        // The banner becomes visible only when a load succeeds, and a failed load leaves it as it
        // was.
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }
            @Override public void onAdFailedToLoad(LoadAdError error) {}
        });
    }

    /**
     * The banner is hidden before the interstitial covers the screen. Example: a tap on close with
     * an ad loaded shows the ad, and its dismissal calls finish() again, now with interstitialAd
     * null, so the activity closes.
     */
    @Override public void finish() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) interstitialAd.show(AdPageActivity.this);
        else super.finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gizqcfnnjun9et);
        loadingLayout = findViewById(R.id.gyriauj);

        bannerAdView = findViewById(R.id.bannerAdView);

        contentLayout = findViewById(R.id.vhb8f3qtw26j);

        // EU consent: whether personalized ads may be requested
        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_ADS_KEY, true);

        // The close button goes through the overridden finish(), so leaving this way shows a
        // loaded ad first.
        Button closeButton = findViewById(R.id.Snh3dfjockazwn6);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    // REQUEST TO SHOW THE CONSENT DIALOG & THE PAGE FOR THE POLICY
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //REQUEST TO SHOW THE CONSENT DIALOG
        if(id==R.id.Yfrwiwqlv7lq) {try{showConsentForm();}catch(Exception ignored) {}return(true);}
        //REQUEST TO SHOW THE PAGE FOR THE POLICY
        if(id==R.id.bnjyhas4sm){Uri policyUri=Uri.parse(getString(R.string.wyjjw9xjb1wk3));
            // An exception from startActivity, such as ActivityNotFoundException when no app can
            // open the policy link, is ignored. Every menu item, matched or not, returns true.
            try{startActivity(new Intent(Intent.ACTION_VIEW,policyUri));}
            catch(Exception ignored){}}return(true);
    }
}
