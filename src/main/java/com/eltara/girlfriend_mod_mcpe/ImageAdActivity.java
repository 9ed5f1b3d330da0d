/*
 * Shows a bundled image behind a simulated progress count, then reveals a button that closes the
 * screen, with interstitial and banner ads shown around it. onCreate reads four intent extras to
 * build the asset path, decodes the image and starts a worker thread that raises a shared progress
 * counter at random intervals, posting each value to the main thread through a Handler. onResume
 * loads an interstitial, and a banner load follows whether that load succeeds or fails. The
 * overridden finish shows a loaded interstitial first, and the activity closes only once that ad
 * is dismissed or fails to show. The consent choice made from the options menu is kept in shared
 * preferences and decides whether ad requests carry the non-personalized flag.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class ImageAdActivity extends AppCompatActivity {

    /**
     * Written only by the worker thread and read by the runnables it posts; it runs from 0 to 100,
     * and the final UI runnable sets it back to 0.
     */
    private int progress = 0;
    /**
     * Preference file and key under which the consent choice is stored as a boolean.
     */
    public static final String PREFS_NAME = "Whf1m5r";
    private static final String PERSONALIZED_ADS_KEY = "j7u6aogbtvmd";
    /**
     * Null means no interstitial is loaded or the loaded one has already been shown; finish
     * decides on this field alone.
     */
    private InterstitialAd interstitialAd;
    private boolean personalizedAds;
    private ConsentForm consentForm;
    private AdView bannerAdView;

    /**
     * Requests are built the same way as in loadBannerAd: with personalized ads off, the extra
     * "npa" set to "1" asks AdMob for non-personalized ads. Both load callbacks end in
     * loadBannerAd, so bannerAdView must already be set by onCreate.
     */
    private void loadInterstitialAd() {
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

        InterstitialAd.load(this, getString(R.string.moqkztcaan5e8qeo7), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Reklamın yüklenmesi başarısız oldu
                        interstitialAd = null;
                        // Banner reklamı yüklemeyi deniyoruz
                        loadBannerAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback is installed right after loading, before any show, so every
                        // show of this ad reports back here.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Reklam görüntüleme başarısız oldu, aktiviteyi kapat
                                interstitialAd = null;
                                finishActivity();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                finishActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared on show, so the finish call made on dismissal closes the
                                // activity rather than showing the ad a second time.
                                interstitialAd = null; // Reklam gösterildiğinde erişilemez yap
                            }
                        });
                        // Banner reklamı yüklemeyi deniyoruz
                        loadBannerAd();
                    }
                });
    }

    /**
     * The form is only shown from onConsentFormLoaded, because it can be shown only after the load
     * started at the end of this method has completed.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // The same string resource is used in onOptionsItemSelected as the policy link opened
            // with ACTION_VIEW.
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

                        // Any status other than PERSONALIZED, including non-personalized or
                        // unknown, stores false. The field changes at once, so later requests from
                        // this activity use the new choice, while already loaded ads keep theirs.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            // Kullanıcı kişiselleştirilmiş reklamları seçti
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_ADS_KEY, true)
                                    .commit();
                        } else {
                            // Kullanıcı kişiselleştirilmemiş reklamları seçti
                            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                    .edit()
                                    .putBoolean(PERSONALIZED_ADS_KEY, false)
                                    .commit();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .build();
        consentForm.load();
    }
    /**
     * Called after onCreate and again whenever the activity returns to the front; loading only
     * when the field is null keeps a loaded but unshown interstitial from being replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (interstitialAd == null) {
            loadInterstitialAd(); // Reklamı tekrar yüklemeyi dener
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menüyü şişirme
        getMenuInflater().inflate(R.menu.lh84wmyb, menu);
        return true;
    }
    /**
     * All four come from intent extras in onCreate; the first three with imageVariant form the
     * asset name, and label is also shown in both texts.
     */
    String imagePrefix, imageIndex, label, imageVariant;
    private ProgressBar progressBar;
    /**
     * Created on the main thread with the activity, so the worker thread posts through it to
     * update views.
     */
    private Handler uiHandler = new Handler();
    private TextView progressText;
    private TextView statusText;

    /**
     * Goes through the overridden finish, so the interstitial check still applies.
     */
    private void finishActivity() {
        finish(); // Bu metot, mevcut aktiviteyi kapatır.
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
        // The banner is made visible only in onAdLoaded; a failed load leaves its visibility as it
        // was.
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Banner reklam başarıyla yüklendi, görünürlüğünü true yap
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }
    /**
     * The banner is hidden first so it is gone while the interstitial covers the screen. When an
     * ad is held, this call only shows it and returns; the real close comes later from the
     * full-screen callback, which calls finish again with the field cleared.
     */
    @Override
    public void finish() {
        // Önce banner reklamını gizleyin
        bannerAdView.setVisibility(View.GONE);

        // Eğer geçiş reklamı yüklendiyse, göster
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // Geçiş reklamı yoksa, aktiviteyi normal şekilde kapat
            super.finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjzfqf41i);
        bannerAdView = findViewById(R.id.bannerAdView);
        // Defaults to personalized ads until the consent form has saved a choice. A choice made
        // later in the form also sets the field, for the next requests.
        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .getBoolean(PERSONALIZED_ADS_KEY, true);
        statusText = findViewById(R.id.ngxyz7j7ky);
        imageIndex = getIntent().getStringExtra("Wbsz9t0him1ombvug");
        progressText = findViewById(R.id.Tnlrkaituzjuuecf);
        imagePrefix = getIntent().getStringExtra("xjrqxq3r");
        ImageView imageView = findViewById(R.id.jdzij8kzokqrry64);
        label = getIntent().getStringExtra("ybwepj8vh");
        progressBar = findViewById(R.id.hdru1bwwfi);
        statusText.setText(getString(R.string.Dzcg1vkqevjvw) + " " + label + " " + getString(R.string.aspad0ufhhkhqh) );

        imageVariant = getIntent().getStringExtra("Gbjo7tnlj6");
        // For example, prefix "a", variant "b" and index "3" give the path
        // img/f9qr22cpchkgyayab3.jpg; a missing extra is added as the text "null".
        imageView.setImageBitmap(loadAssetBitmap(this, "img/" + "f9qr22cpchkgyay" + imagePrefix + imageVariant + imageIndex + ".jpg"));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final Button nextButton = findViewById(R.id.Snh3dfjockazwn6);


        // The status text and button stay hidden until the worker thread's final post makes them
        // visible.
        statusText.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // Start a new thread for the progress bar
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // After an initial 838 ms, each step sleeps 6 ms plus 1 to 152 ms (nextInt(152)
                // gives 0 to 151). A step averages 82.5 ms, so the 100 steps take about 8.3 s on
                // top of the start delay, ranging from 0.7 s to 15.8 s.
                SystemClock.sleep(838);
                while (progress < 100) {

                    Random random = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(random.nextInt(152) + 1);
                    // The posted runnable reads the field when it runs, so the value shown can be
                    // later than the step that posted it.
                    progress++;
                    // Update the UI on the main thread
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.Ojfisucpdmoggnzr0) + " " + label);
                        }
                    });

                }
                // After the progress reaches 100%, show the status text and the button
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        // The worker thread has left its loop by now, so this reset does not
                        // restart the count.
                        progress = 0;
                        statusText.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        new Thread(runnable).start();




        // The button only becomes visible after the count finishes; finish then shows a loaded
        // interstitial before the activity closes.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                progressText.setText("");
                finish();

            }

        });
    }
    /**
     * Opens the named asset and decodes it; returns null if opening or reading throws IOException
     * (the stack trace is printed) or if BitmapFactory cannot decode the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Returns true for every item, including ids not handled here. The policy item opens the same
     * string resource that showConsentForm uses as its privacy URL, and any exception from the
     * consent form or from starting the viewer is ignored.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menü öğeleri tıklandığında yapılacaklar
        int id = item.getItemId();
        if (id == R.id.Yfrwiwqlv7lq) {
            try {
                showConsentForm();
            } catch (Exception e) {

            }
            return true;
        } else if (id == R.id.bnjyhas4sm) {
            Uri policyUri = Uri.parse(getString(R.string.wyjjw9xjb1wk3));

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, policyUri));
            } catch (Exception e) {

            }

            return true;
        }

        return true;
    }
}
