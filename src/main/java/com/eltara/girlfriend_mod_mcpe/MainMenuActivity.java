/*
 * Runs a menu screen that puts an interstitial ad in front of each navigation and in front of
 * leaving. onResume starts an interstitial load while a loading view hides the menu, and either
 * load outcome reveals the menu and then requests the banner. A button press stores its target
 * Intent in nextIntent with pendingLaunch true, while finish() sets pendingLaunch false. The
 * ad-dismiss path can therefore either start that Intent or close the screen. A personalization
 * flag read from shared preferences, and rewritten by the consent form in the options menu,
 * chooses between a plain ad request and one carrying the npa extra.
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

public class MainMenuActivity extends AppCompatActivity {

    /**
     * Preferences file that holds the personalization choice under personalizedKey. Renaming
     * either value loses the saved choice, and reads then fall back to true.
     */
    public static final String prefsName = "Whf1m5r";
    private static final String personalizedKey = "j7u6aogbtvmd";

    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private AdView bannerAdView;
    /**
     * Holds at most one loaded interstitial. It is set to null once the ad shows or fails to show,
     * and onResume treats null as the signal to load a new one.
     */
    private InterstitialAd interstitialAd;
    private boolean isPersonalized;
    private Intent nextIntent;   // выбранное действие
    private boolean pendingLaunch; // true → запускаем after ad, false → finish after ad
    /**
     * Kept in a field so the load listener can call show() on this same form once it has loaded.
     */
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u1tjskkqur6);

        // loadingLayout and contentLayout are switched as a pair: onResume shows the loading view
        // and hides the content, and both interstitial load callbacks reverse that.
        loadingLayout = findViewById(R.id.gyriauj);

        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.vhb8f3qtw26j);

        // The consent choice is read here and defaults to personalized. A change made in the
        // consent form also sets it, for the next ad requests.
        isPersonalized = getSharedPreferences(prefsName, MODE_PRIVATE).getBoolean(personalizedKey, true);

        // This goes through the overridden finish(), so leaving the menu first shows the
        // interstitial when one is loaded.
        Button exitButton = findViewById(R.id.Snh3dfjockazwn6);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Кнопки
        Button btn1 = findViewById(R.id.xresrco);
        Button btn2 = findViewById(R.id.Vz1amylp);
        Button btn3 = findViewById(R.id.Xkjct3amh2cbsrus3);
        Button btn4 = findViewById(R.id.Sm0h4tusfxoxpcydt);
        Button btn5 = findViewById(R.id.Bfdo9xfvksfi);
        Button btn6 = findViewById(R.id.Cl58t3wcqvi3hqt);

        // Установка слушателей
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six button listeners differ only in the value "1" to "6" put under the same
                // extra key. pendingLaunch must be set before showInterstitial, because
                // launchNextOrFinish reads it once the ad is dismissed.
                pendingLaunch = true;
                nextIntent = new Intent(MainMenuActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "1");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "1");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.Caz85el5));
                // With an ad loaded, the launch waits for the dismiss callback; without one,
                // ProgressAdActivity starts at once.
                showInterstitial();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingLaunch = true;
                nextIntent = new Intent(MainMenuActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "1");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "2");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.Caz85el5));
                showInterstitial();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingLaunch = true;
                nextIntent = new Intent(MainMenuActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "1");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "3");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.Caz85el5));
                showInterstitial();
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingLaunch = true;
                nextIntent = new Intent(MainMenuActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "1");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "4");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.Caz85el5));
                showInterstitial();
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingLaunch = true;
                nextIntent = new Intent(MainMenuActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "1");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "5");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.Caz85el5));
                showInterstitial();
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingLaunch = true;
                nextIntent = new Intent(MainMenuActivity.this, ProgressAdActivity.class);
                nextIntent.putExtra("xjrqxq3r", "1");
                nextIntent.putExtra("Gbjo7tnlj6", "for");
                nextIntent.putExtra("Wbsz9t0him1ombvug", "6");
                nextIntent.putExtra("ybwepj8vh", getString(R.string.Caz85el5));
                showInterstitial();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lh84wmyb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int item_id = item.getItemId();
        // Any exception thrown while building or loading the consent form is swallowed, so the
        // menu stays usable.
        if (item_id == R.id.Yfrwiwqlv7lq) {
            try {
                loadConsentForm();
            } catch (Exception e) {
                // ignore
            }
        } else if (item_id == R.id.bnjyhas4sm) {
            // The same string resource is the link opened here and the privacy URL of the consent
            // form. If no activity handles the VIEW intent, startActivity throws and the exception
            // is swallowed.
            Uri uri = Uri.parse(getString(R.string.wyjjw9xjb1wk3));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                // ignore
            }
        }
        // Returns true for every item, including ids that neither branch matches.
        return true;
    }

    private void showInterstitial() {
        // The banner is hidden before the full-screen ad and becomes visible again only when
        // loadBannerAd's listener sees a banner load.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(MainMenuActivity.this);
        } else {
            // With no loaded ad, the stored action runs at once, so a failed load never blocks the
            // buttons.
            launchNextOrFinish();
        }
    }

    /**
     * The flag is read when the request is built, so a consent change takes effect from the next
     * load.
     */
    private void loadInterstitial() {
        AdRequest adRequest;
        if (isPersonalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" = "1" network extra asks AdMob for non-personalized ads. It is added only
            // when isPersonalized is false.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        InterstitialAd.load(MainMenuActivity.this, getString(R.string.ogkrqm8h), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The menu is revealed only once loading ends, whether it succeeds or
                        // fails, so no button can be tapped before the ad state is known.
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);

                        interstitialAd = ad;
                        // Both dismissal and show failure lead to launchNextOrFinish, so the
                        // stored action runs whether or not the ad was seen.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Clearing it here means the finish() reached through
                                // launchNextOrFinish closes the screen instead of trying this ad
                                // again.
                                interstitialAd = null;
                                launchNextOrFinish();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                launchNextOrFinish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad is on screen. Trace: exit with an ad
                                // ready → finish() shows it → field becomes null → dismiss →
                                // launchNextOrFinish with pendingLaunch false → finish() →
                                // super.finish().
                                interstitialAd = null;
                            }
                        });
                        // The banner is requested only after the interstitial outcome is known;
                        // both branches do this.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Reset so the dismiss path closes the screen instead of starting the last nextIntent from
        // an earlier button press.
        pendingLaunch = false;
        if (interstitialAd != null) {
            interstitialAd.show(MainMenuActivity.this);
        } else {
            // если вдруг реклама не готова, просто закрываем
            super.finish();
        }
    }

    private void launchNextOrFinish() {
        // Starting nextIntent leaves this activity in the back stack. Returning runs onResume,
        // which loads a fresh interstitial because the shown one was cleared.
        if (pendingLaunch) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (isPersonalized) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // Visibility is left to the listener: the banner is shown only after a successful load,
        // and a failed load changes nothing.
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A still-unused loaded ad is kept, so the loading view appears only when a new load is
        // actually started.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitial();
        }

    }

    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // If the string is not a valid URL, privacyUrl stays null and is passed to the builder
            // unchanged.
            privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(MainMenuActivity.this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown only after it has loaded. onConsentFormError is empty,
                        // so a failed load shows nothing.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED counts as non-personalized. The value
                        // stored below always equals isPersonalized, and commit() writes it
                        // synchronously.
                        isPersonalized = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(personalizedKey, true).commit();
                        } else {
                            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(personalizedKey, false).commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .build();
        // This only starts loading; the form appears from onConsentFormLoaded.
        consentForm.load();
    }
}
