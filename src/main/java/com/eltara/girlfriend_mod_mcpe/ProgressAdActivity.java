/*
 * Drives one item screen: onCreate reads four intent extras, builds an asset image path from three
 * of them, and wires a start button that runs a worker thread which advances two counters and
 * posts each update to the main thread through uiHandler. Ad state is shared across callbacks:
 * onResume requests an interstitial whenever none is held, and each load outcome then requests the
 * banner, so the banner waits for the interstitial attempt. The continue button and the overridden
 * finish() both go through the held interstitial, and its dismissal calls proceedAfterAd, which
 * reads launchNextOnFinish to choose between starting the next screen and closing. Consent answers
 * from the options menu update personalizedAds and the stored flag, which later ad requests read.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

/**
 * Screen that plays two timed progress phases over an asset image, then shows an interstitial
 * before opening ImageStartActivity or finishing. Ads are personalized unless the stored consent
 * flag is false.
 */
public class ProgressAdActivity extends AppCompatActivity {

    private TextView progressText;
    private TextView progressTwoText;
    private TextView titleText;
    private ProgressBar progressOneBar;
    private ProgressBar phaseTwoProgress;
    private AdView bannerAdView;
    private Button startButton;
    private Button continueButton;
    private ConsentForm consentForm;
    /**
     * Intent extras, each read once in onCreate and forwarded under the same keys to
     * ImageStartActivity.
     */
    String itemTitle;
    String imagePrefix;
    /**
     * Chooses between a plain request and one tagged non-personalized; it is read at each request,
     * so a change affects only ads requested afterwards.
     */
    private boolean personalizedAds;
    /**
     * Set true only by the continue button, right after nextIntent is built, so nextIntent is
     * never null when proceedAfterAd reads it; finish() sets it back to false.
     */
    private boolean launchNextOnFinish;
    private Intent nextIntent;
    /**
     * Null when no ad is loaded or once one has started showing; onResume, showInterstitial and
     * finish() all test this.
     */
    private InterstitialAd interstitialAd;
    /**
     * SharedPreferences file and key for the stored personalization flag.
     */
    public static final String CONSENT_PREFS_NAME = "Whf1m5r";
    private static final String PERSONALIZED_KEY = "j7u6aogbtvmd";
    /**
     * File name used with RATED_KEY for the flag that limits the rating dialog to one showing.
     */
    public static final String RATING_PREFS_NAME = "oxuim1dmi";
    public static final String MYPREFS_RTNG = "L0sg6uelib";
    private static final String RATED_KEY = "Tmeqmozgegxonnh";
    private static final String SHARED_MYPREFS_RTNG_SHWD = "Yedxqqs";
    String imageIndex;

    String imageVariant;

    /**
     * Counters for the two phases, advanced by the worker thread and read by runnables posted to
     * uiHandler; each is set back to 0 when its phase ends and again by the continue button, and
     * the loops need them at 0 to run a full phase.
     */
    private int progressOne = 0;
    /**
     * Created while the activity is built on the main thread, so the no-argument constructor binds
     * it to the main looper and posted view updates run there.
     */
    private Handler uiHandler = new Handler();

    private int progressTwo = 0;

    /**
     * The npa extra set to 1 on the AdMob adapter marks the request non-personalized. Either load
     * outcome ends in loadBannerAd, so the banner is requested only after the interstitial attempt
     * finishes.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) adRequest = new AdRequest.Builder().build();
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        InterstitialAd.load(this, getString(R.string.Tazyhtevpgfd5dgn), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null; loadBannerAd();
                    }
                    @Override public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // Dismissal and a failed show both lead to proceedAfterAd; a successful
                        // show only clears the field, so onResume will request a fresh ad when the
                        // activity returns.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                proceedAfterAd();
                            }
                            @Override public void onAdDismissedFullScreenContent() { proceedAfterAd(); }
                            @Override public void onAdShowedFullScreenContent() { interstitialAd = null; }
                        });
                        loadBannerAd();
                    }
                });
    }

    /**
     * The banner is hidden before showing; with no ad held this moves on at once, so the continue
     * button never waits for an ad.
     */
    private void showInterstitial() {
        bannerAdView.setVisibility(AdView.GONE);
        if (interstitialAd != null) interstitialAd.show(this);
        else proceedAfterAd();
    }

    /**
     * A malformed privacy URL leaves privacyUrl null, which is still passed to the builder. The
     * form shows itself as soon as loading completes.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try { privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3)); } catch (MalformedURLException e) {}
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption().withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override public void onConsentFormLoaded() { consentForm.show(); }
                    @Override public void onConsentFormOpened() {}
                    @Override public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefers) {
                        // Any status other than PERSONALIZED, including an unknown one, turns
                        // personalization off. commit writes synchronously, so the stored flag
                        // matches the field before the callback returns.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(CONSENT_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
                        } else {
                            getSharedPreferences(CONSENT_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
                        }
                    }
                    @Override public void onConsentFormError(String errorDesc) {}
                }).build();
        consentForm.load();
    }

    @Override
    public void onResume() { super.onResume(); if (interstitialAd == null) loadInterstitialAd(); }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.lh84wmyb, menu); return true; }

    /**
     * After the continue button this starts ImageStartActivity and leaves this activity open
     * beneath it; otherwise it calls the overridden finish(), which with no ad held reaches
     * super.finish().
     */
    private void proceedAfterAd() { if (launchNextOnFinish) startActivity(nextIntent); else finish(); }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) adRequest = new AdRequest.Builder().build();
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The listener is attached after loadAd and replaced on every call; the banner becomes
        // visible only on a successful load, and a failure leaves its visibility unchanged.
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override public void onAdLoaded() { bannerAdView.setVisibility(AdView.VISIBLE); }
            @Override public void onAdFailedToLoad(LoadAdError error) {}
        });
    }

    /**
     * Overridden so that Back or any finish() first shows a loaded interstitial.
     * launchNextOnFinish is cleared here, so dismissing that ad calls finish() again instead of
     * starting ImageStartActivity. By then onAdShowedFullScreenContent has nulled interstitialAd,
     * so the second call reaches super.finish().
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(AdView.GONE);
        launchNextOnFinish = false;
        if (interstitialAd != null) interstitialAd.show(this);
        else super.finish();
    }

    /**
     * Returns null when the asset can't be opened, after printing the stack trace; the caller
     * passes the result straight to the ImageView.
     */
    public static Bitmap loadAssetBitmap(Context context, String filePath) {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream inputStream;
        try {
            inputStream = assets.open(filePath);
            bitmap = android.graphics.BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) { e.printStackTrace(); }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.agpz0lq9n);

        bannerAdView = findViewById(R.id.bannerAdView);
        // Defaults to true, so ads stay personalized until the consent form records a different
        // answer. A change made in the form also sets the field, for the next requests.
        personalizedAds = getSharedPreferences(CONSENT_PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);

        progressTwoText = findViewById(R.id.Fx2pd5watc1vbh6i);
        titleText = findViewById(R.id.Vvwfyttx);
        imageIndex = getIntent().getStringExtra("Wbsz9t0him1ombvug");
        startButton = findViewById(R.id.k7izl535nqk);
        progressText = findViewById(R.id.Tnlrkaituzjuuecf);
        imagePrefix = getIntent().getStringExtra("xjrqxq3r");
        continueButton = findViewById(R.id.khwegvy5wr);
        ImageView displayImage = findViewById(R.id.jdzij8kzokqrry64);
        phaseTwoProgress = findViewById(R.id.Uw7xbpfe);
        itemTitle = getIntent().getStringExtra("ybwepj8vh");
        progressOneBar = findViewById(R.id.hdru1bwwfi);
        // itemTitle is appended as is, so a missing extra shows the text null in the label.
        titleText.setText(getString(R.string.ypen5wa) + " " + itemTitle);
        imageVariant = getIntent().getStringExtra("Gbjo7tnlj6");

        // Example: prefix a, variant b and index 3 load the fixed name start followed by ab3.jpg
        // under img/; a missing extra puts null into the file name.
        displayImage.setImageBitmap(loadAssetBitmap(this, "img/f9qr22cpchkgyay" + imagePrefix + imageVariant + imageIndex + ".jpg"));
        displayImage.setAdjustViewBounds(true);
        displayImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Invisible keeps the layout space reserved.
        continueButton.setVisibility(View.INVISIBLE);

        // Runs two simulated progress phases in the background, then reveals the continue button.
        Runnable animateRunnable = new Runnable() {
            @Override
            public void run() {
                // Timing: after 707 ms, each of the 100 steps sleeps 7 ms plus 1 to 365 ms, so 8
                // to 372 ms per step and about 19 s for the phase on average.
                SystemClock.sleep(707);
                while (progressOne < 100) {
                    Random randomGen = new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(randomGen.nextInt(365) + 1);
                    progressOne++;
                    // The posted runnable reads progressOne when it runs, not when it was posted,
                    // so the bar shows the counter's value at that moment.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressOneBar.setProgress(progressOne);
                            progressText.setText(String.valueOf(progressOne) + getString(R.string.kuir7cbdgng) + " " + itemTitle);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        // The reset is posted, so it happens on the main thread after the loop has
                        // already exited; the worker goes on to phase two without waiting for it.
                        progressOne = 0;
                    }
                });
                SystemClock.sleep(1688);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        phaseTwoProgress.setVisibility(View.VISIBLE);
                        progressTwoText.setVisibility(View.VISIBLE);
                    }
                });
                // Each step sleeps 4 ms plus 1 to 184 ms, 5 to 188 ms in all, so the 100 steps
                // take 0.5 to 18.8 s, about 9.7 s on average.
                while (progressTwo < 100) {
                    Random randomGen = new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(randomGen.nextInt(184) + 1);
                    progressTwo++;
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            phaseTwoProgress.setProgress(progressTwo);
                            progressTwoText.setText(String.valueOf(progressTwo) + getString(R.string.Rqqu3bjav) + " " + itemTitle);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only here does the continue button become visible, so continuing
                        // requires both phases to finish.
                        continueButton.setVisibility(View.VISIBLE);
                        progressTwoText.setText("100% OK");
                        progressTwo = 0;
                    }
                });
            }
        };

        // Seconds since the epoch, compared below with a number parsed from a string resource.
        long currentTime = System.currentTimeMillis() / 1000l;

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                progressOneBar.setProgress(0);
                phaseTwoProgress.setProgress(0);
                progressOneBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.j32jyhxq);
                // Disabled for the whole run so a second worker thread can't start on the same
                // counters; only the continue button enables it again.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                new Thread(animateRunnable).start();
            }
        });

        // Shows the rating dialog once, after the configured timestamp has passed.
        if (currentTime > Long.parseLong(getString(R.string.W2otsxn)) && !getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE).getBoolean(RATED_KEY, false)) {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.zkrwxg4r, null);
                RatingBar ratingBar = view.findViewById(R.id.sltjy16r);
                // Not cancelable, so the positive button is the only way to close it.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(getString(R.string.zeykhcq), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dlg, int which) {
                        // Ratings of 4 or more open the store listing for this package, trying the
                        // market scheme first and falling back to the web page when no app handles
                        // it; lower ratings only get a toast.
                        if (ratingBar.getRating() >= 4) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        } else Toast.makeText(ProgressAdActivity.this, getString(R.string.txynpy5gxxzy1qth), Toast.LENGTH_LONG).show();
                    }
                });
                dialogBuilder.setMessage(getString(R.string.fxs48juqdsv));
                dialogBuilder.setTitle(getString(R.string.S3bx25c));
                dialogBuilder.setView(view);
                dialogBuilder.create().show();
            } catch (Exception e) { e.printStackTrace(); }
            // Written whether or not the dialog was shown or answered, even after an exception
            // above, so the prompt appears at most once.
            getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(RATED_KEY, true).commit();
        }

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Resets both phases and hides their views, returning the screen to its pre-start
                // state before the ad.
                progressOne = 0;
                progressTwo = 0;
                progressText.setText("");
                progressTwoText.setText("");
                startButton.setBackgroundResource(R.drawable.j9m05xk15fd);
                startButton.setEnabled(true);
                continueButton.setVisibility(View.INVISIBLE);
                progressOneBar.setVisibility(View.INVISIBLE);
                phaseTwoProgress.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.INVISIBLE);
                progressTwoText.setVisibility(View.INVISIBLE);

                launchNextOnFinish = true;
                // Carries the four extras under the keys they were read with, so the next screen
                // gets the same item.
                nextIntent = new Intent(ProgressAdActivity.this, ImageStartActivity.class);
                nextIntent.putExtra("ybwepj8vh", itemTitle);
                nextIntent.putExtra("Gbjo7tnlj6", imageVariant);
                nextIntent.putExtra("Wbsz9t0him1ombvug", imageIndex);
                nextIntent.putExtra("xjrqxq3r", imagePrefix);
                // With an ad held, ImageStartActivity starts only when that ad is dismissed or
                // fails to show.
                showInterstitial();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.Yfrwiwqlv7lq) {
            // Errors building or loading the form are swallowed, so the menu item then does
            // nothing visible.
            try { loadConsentForm(); } catch (Exception e) {}
        } else if (itemId == R.id.bnjyhas4sm) {
            // Same string resource as the consent form's privacy URL.
            Uri address = Uri.parse(getString(R.string.wyjjw9xjb1wk3));
            try { startActivity(new Intent(Intent.ACTION_VIEW, address)); } catch (Exception e) {}
        }
        // Returns true for every item, including ones matched by neither branch.
        return true;
    }
}
