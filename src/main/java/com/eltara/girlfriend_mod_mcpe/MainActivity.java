/*
 * Home screen that puts an interstitial ad in front of navigation to four other screens and shows
 * a banner once the interstitial outcome is known. onCreate reads the stored ad-personalization
 * choice into personalized and wires the buttons. onResume loads an interstitial whenever none is
 * held, showing the loading layout until the load succeeds or fails. Each menu button records a
 * target intent and calls showInterstitialAd, which either shows the ad and navigates when it
 * closes, or navigates at once. The consent form can be reopened from a button or the options
 * menu, and its result changes the request type of later ad loads.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the stored personalization choice; SplashActivity writes the same key under the same
     * PREFS_NAME value, so both pairs must stay identical.
     */
    private static final String PERSONALIZED_KEY = "j7u6aogbtvmd";
    public static final String PREFS_NAME = "Whf1m5r";

    /**
     * Kept as a field because onConsentFormLoaded has to call show on the form built in
     * showConsentForm.
     */
    private ConsentForm consentForm;
    /**
     * Read in onCreate and set again when the consent form here closes.
     */
    private boolean personalized;
    /**
     * Non-null only between a successful load and the moment the ad is shown or fails to show;
     * while null, menu clicks navigate without an ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Each menu button sets this just before calling showInterstitialAd, and navigateToTarget
     * starts whatever it holds when the ad closes.
     */
    private Intent targetIntent;
    private LinearLayout loadingLayout;
    private AdView bannerAdView;
    private LinearLayout contentLayout;

    /**
     * Both load callbacks reveal the content and then call loadBannerAd, so the banner request
     * always waits for the interstitial outcome.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }

        InterstitialAd.load(
            this,
            getString(R.string.Xdzzdpvzdqlng0u9i),
            adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    contentLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    interstitialAd = ad;
                    // Navigation is tied to this callback, so the chosen screen opens only after
                    // the ad is dismissed or fails to show.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            navigateToTarget();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                            navigateToTarget();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad appears, so the ad is used once and the
                            // next onResume loads a new one.
                            interstitialAd = null;
                        }
                    });
                    loadBannerAd();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    contentLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    // With no ad held, showInterstitialAd falls through to navigateToTarget
                    // immediately.
                    interstitialAd = null;
                    loadBannerAd();
                }
            }
        );
    }

    private void showInterstitialAd() {
        // Hidden before leaving; it becomes visible again only when a later banner load reaches
        // onAdLoaded.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            navigateToTarget();
        }
    }

    private void showConsentForm() {
        // Stays null if the string resource does not parse as a URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3));
        } catch (MalformedURLException e) {
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    consentForm.show();
                }

                @Override
                public void onConsentFormOpened() {
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // The choice is stored and set in personalized for the next ad requests.
                    personalized = consentStatus.equals(ConsentStatus.PERSONALIZED);
                    // Any status other than PERSONALIZED, including NON_PERSONALIZED and UNKNOWN,
                    // is saved as false; commit writes synchronously.
                    if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
                    } else {
                        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
                    }
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                }
            })
            .build();
        consentForm.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A loaded but unused ad is kept; after returning from a target screen the ad was cleared
        // on display, so a new load starts and the content is hidden meanwhile.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lh84wmyb, menu);
        return true;
    }

    private void navigateToTarget() {
        startActivity(targetIntent);
    }

    /**
     * Uses the same personalized or non-personalized request rule as loadInterstitialAd; the
     * banner stays hidden until a load succeeds.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }

        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.hqkhzkk);
        setContentView(R.layout.activity_main);

        loadingLayout = findViewById(R.id.gyriauj);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.vhb8f3qtw26j);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true when no choice has been stored yet.
        personalized = prefs.getBoolean(PERSONALIZED_KEY, true);

        Button visitSiteBtn = findViewById(R.id.ttiwkkcbua2j2mqa);
        Button consentBtn = findViewById(R.id.ckrunbscztwm);
        Button exitBtn = findViewById(R.id.Yti1jbw1xvx4ykf);

        // Opens the same string resource used as the consent form's privacy URL; any exception
        // from startActivity, such as no app able to view the URI, is caught and ignored.
        visitSiteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webUri = Uri.parse(getString(R.string.wyjjw9xjb1wk3));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                } catch (Exception e) {
                }
            }
        });

        consentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showConsentForm();
                } catch (Exception e) {
                }
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button menu1 = findViewById(R.id.g5rb2nwfqcop36k);
        Button menu2 = findViewById(R.id.Wr2vnmiu);
        Button menu3 = findViewById(R.id.M4fjir6r);
        Button menu4 = findViewById(R.id.kq3ikgoxweciwazqh);

        // The four menu buttons differ only in the activity class they target.
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetIntent = new Intent(MainActivity.this, MainMenuActivity.class);
                showInterstitialAd();
            }
        });

        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetIntent = new Intent(MainActivity.this, AdMenuActivity.class);
                showInterstitialAd();
            }
        });

        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetIntent = new Intent(MainActivity.this, MainAdActivity.class);
                showInterstitialAd();
            }
        });

        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetIntent = new Intent(MainActivity.this, AdPageActivity.class);
                showInterstitialAd();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.Yfrwiwqlv7lq) {
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        } else if (id == R.id.bnjyhas4sm) {
            Uri externalUri = Uri.parse(getString(R.string.wyjjw9xjb1wk3));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, externalUri));
            } catch (Exception e) {
            }
        }
        // Returns true for every item, including ids not matched above.
        return true;
    }
}
