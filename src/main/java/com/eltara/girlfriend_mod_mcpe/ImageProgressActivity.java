/*
 * Runs a simulated two-stage progress display for one item image, then passes the item on to
 * ImageAdActivity behind an interstitial ad. onCreate reads four string extras, builds an asset
 * path from three of them and wires two buttons. The start button runs a worker thread that
 * advances two progress bars with random delays and posts every view change to uiHandler. The next
 * button appears once both bars finish; it resets the views, prepares nextIntent and calls
 * showInterstitial. The launchNextOnFinish flag decides whether the end of the ad opens the next
 * screen or closes this one.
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

// Simulated two-stage progress; the second button shows an interstitial and then opens the next screen
public class ImageProgressActivity extends AppCompatActivity {
    /**
     * These are the same preference file and key values as in AdPageActivity, so a consent choice
     * saved on either screen is read here.
     */
    public static final String PREFS_NAME = "Whf1m5r";

    // EU consent: whether personalized ads may be requested
    private boolean personalizedAds;
    private static final String PERSONALIZED_ADS_KEY = "j7u6aogbtvmd";

    private TextView firstProgressText, itemLabelText, secondProgressText;
    private Button startButton, nextButton;
    private ProgressBar firstProgressBar, secondProgressBar;
    /**
     * The next button sets nextIntent and launchNextOnFinish together. finish() clears the flag,
     * so an ad shown on exit closes the screen instead of opening the next one.
     */
    private Intent nextIntent;
    private boolean launchNextOnFinish;

    /**
     * These are filled from the incoming intent extras in onCreate and passed on unchanged. An
     * extra the sender left out is null, and string concatenation then puts "null" into the asset
     * name and the progress text.
     */
    String itemName, imageIndex, imagePrefix, imageVariant;

    /**
     * The worker thread writes firstProgress and secondProgress, and the runnables it posts read
     * them. Each runnable shows the value the field holds when it runs, not when it was posted.
     */
    private int firstProgress = 0;
    /**
     * The Handler is created with the activity on the main thread, so runnables posted from the
     * worker thread run on the thread that may touch views.
     */
    private Handler uiHandler = new Handler();
    private int secondProgress = 0;

    private AdView bannerAdView;
    private InterstitialAd interstitialAd;

    private ConsentForm consentForm;

    private void loadInterstitial() {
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
                    public void onAdLoaded(InterstitialAd ad) {
                        // Unlike AdPageActivity, a load here changes no layout, so the progress
                        // views stay usable while the ad loads.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                continueAfterAd();
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                continueAfterAd();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialAd = null;
                            }
                        });
                        // The banner request waits until the interstitial load ends, whichever way
                        // it ends.
                        loadBannerAd();
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                }
        );
    }

    /**
     * With no ad ready, the next step runs at once. Otherwise it runs from the ad's dismissal or
     * failed-show callback through continueAfterAd.
     */
    private void showInterstitial() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) interstitialAd.show(ImageProgressActivity.this);
        else continueAfterAd();
    }

    private void showConsentForm() {
        URL privacyUrl;
        try {
            privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3));
        } catch (MalformedURLException e) {
            privacyUrl = null;
        }
        consentForm = new ConsentForm.Builder(ImageProgressActivity.this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {consentForm.show();}
                    @Override
                    public void onConsentFormOpened() {}
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // commit() writes synchronously. The personalizedAds field takes the new
                        // choice too, so it applies to this screen's next requests.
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
        // A fresh interstitial is loaded whenever none is held, which includes returning from
        // ImageAdActivity after the previous ad was shown and cleared.
        if (interstitialAd == null) loadInterstitial();
    }

    // CREATE THE OPTIONS MENU
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu
        getMenuInflater().inflate(R.menu.lh84wmyb, menu);
        return true;
    }

    /**
     * The next button sets launchNextOnFinish and builds nextIntent before this runs. In every
     * other case this finishes the screen.
     */
    private void continueAfterAd() {
        // startActivity leaves this screen in the back stack. Returning to it calls onResume,
        // which loads another interstitial.
        if (launchNextOnFinish) startActivity(nextIntent); else finish();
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
     * Clearing launchNextOnFinish before the ad shows means the ad's dismissal calls finish()
     * again. That call reaches super.finish(), because interstitialAd was set to null when the ad
     * appeared.
     */
    @Override public void finish() {
        bannerAdView.setVisibility(View.GONE);
        launchNextOnFinish = false;
        if (interstitialAd != null) interstitialAd.show(ImageProgressActivity.this);
        else super.finish();
    }

    /**
     * Returns null after printing the stack trace when the asset cannot be opened.
     * BitmapFactory.decodeStream also returns null for data it cannot decode, and
     * setImageBitmap(null) then leaves the ImageView empty.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream istream;
        try {
            istream = assetManager.open(assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(istream);
            istream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sownbnc);

        bannerAdView = findViewById(R.id.bannerAdView);

        // EU consent: whether personalized ads may be requested
        personalizedAds = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_ADS_KEY, true);

        secondProgressText = findViewById(R.id.Fx2pd5watc1vbh6i);
        itemLabelText = findViewById(R.id.Vvwfyttx);
        imageIndex = getIntent().getStringExtra("Wbsz9t0him1ombvug");
        startButton = findViewById(R.id.L5183ap);
        firstProgressText = findViewById(R.id.Tnlrkaituzjuuecf);
        imagePrefix = getIntent().getStringExtra("xjrqxq3r");
        nextButton = findViewById(R.id.khwegvy5wr);
        ImageView imageView = findViewById(R.id.jdzij8kzokqrry64);
        secondProgressBar = findViewById(R.id.Uw7xbpfe);
        itemName = getIntent().getStringExtra("ybwepj8vh");
        firstProgressBar = findViewById(R.id.hdru1bwwfi);

        itemLabelText.setText(getString(R.string.Xffajyfnx1iejnp) + " " + itemName);
        imageVariant = getIntent().getStringExtra("Gbjo7tnlj6");
        // The asset name joins the three extras in the order prefix, variant, index between a
        // fixed start and ".jpg". The sending screen must use the same keys.
        imageView.setImageBitmap(loadAssetBitmap(ImageProgressActivity.this, "img/f9qr22cpchkgyay" + imagePrefix + imageVariant + imageIndex + ".jpg"));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextButton.setVisibility(View.INVISIBLE);

        // This runs on the worker thread started by the start button, so SystemClock.sleep pauses
        // only that thread, and every view change goes through uiHandler.
        final Runnable runProgress = new Runnable() {
            public void run() {
                SystemClock.sleep(812);
                // Each step sleeps 6 ms plus 1 to 157 ms from nextInt(157) + 1. The 100 steps
                // therefore take between 700 ms and 16,300 ms after the first 812 ms pause.
                while (firstProgress < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(6);
                    SystemClock.sleep(rand.nextInt(157) + 1);
                    firstProgress++;
                    uiHandler.post(new Runnable() {
                        public void run() {
                            firstProgressBar.setProgress(firstProgress);
                            firstProgressText.setText(String.valueOf(firstProgress) + getString(R.string.Hnaoqvhievorx6it) + " " + itemName);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    public void run() {
                        firstProgressText.setText("100% OK");
                        // The counters are reset to 0 only inside posted runnables, after their
                        // loops have ended, so each loop sees its counter reach 100.
                        firstProgress = 0;
                    }
                });
                SystemClock.sleep(1730);
                uiHandler.post(new Runnable() {
                    public void run() {
                        secondProgressBar.setVisibility(View.VISIBLE);
                        secondProgressText.setVisibility(View.VISIBLE);
                    }
                });
                // Each step sleeps 3 ms plus 1 to 135 ms, so this stage takes between 400 ms and
                // 13,800 ms. It starts after the 1730 ms pause that follows the first stage.
                while (secondProgress < 100) {
                    Random rand = new Random();
                    SystemClock.sleep(3);
                    SystemClock.sleep(rand.nextInt(135) + 1);
                    secondProgress++;
                    uiHandler.post(new Runnable() {
                        public void run() {
                            secondProgressBar.setProgress(secondProgress);
                            secondProgressText.setText(String.valueOf(secondProgress) + getString(R.string.kovjpnmsgenbyrat) + " " + itemName);
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    public void run() {
                        // The next button becomes visible only after both bars have reached 100.
                        nextButton.setVisibility(View.VISIBLE);
                        secondProgressText.setText("100% OK");
                        secondProgress = 0;
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both bars restart from 0. The second bar and its text stay hidden until the
                // worker posts the runnable that shows them.
                firstProgressBar.setProgress(0);
                secondProgressBar.setProgress(0);
                firstProgressBar.setVisibility(View.VISIBLE);
                firstProgressText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.j32jyhxq);
                // Disabling the button keeps a second worker thread from starting while one is
                // running. The next button re-enables it.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                new Thread(runProgress).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reset state
                firstProgress = 0;
                secondProgress = 0;
                firstProgressText.setText("");
                secondProgressText.setText("");
                startButton.setBackgroundResource(R.drawable.j9m05xk15fd);
                startButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                firstProgressBar.setVisibility(View.INVISIBLE);
                secondProgressBar.setVisibility(View.INVISIBLE);
                firstProgressText.setVisibility(View.INVISIBLE);
                secondProgressText.setVisibility(View.INVISIBLE);
                // Open the next screen once the interstitial is done
                launchNextOnFinish = true;
                // The extras reuse the keys that onCreate read, so the four received values go on
                // to ImageAdActivity.
                nextIntent = new Intent(ImageProgressActivity.this, ImageAdActivity.class);
                nextIntent.putExtra("ybwepj8vh", itemName);
                nextIntent.putExtra("Gbjo7tnlj6", imageVariant);
                nextIntent.putExtra("Wbsz9t0him1ombvug", imageIndex);
                nextIntent.putExtra("xjrqxq3r", imagePrefix);
                // If an ad is ready, the next screen opens when the ad is dismissed or fails to
                // show. Otherwise it opens at once.
                showInterstitial();
            }
        });
    }

    // REQUEST TO SHOW THE CONSENT DIALOG & THE PAGE FOR THE POLICY
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //REQUEST TO SHOW THE CONSENT DIALOG
        if(id==R.id.Yfrwiwqlv7lq) {try{showConsentForm();}catch(Exception ignored){}return(true);}
        //REQUEST TO SHOW THE PAGE FOR THE POLICY
        if(id==R.id.bnjyhas4sm){Uri policyUri=Uri.parse(getString(R.string.wyjjw9xjb1wk3));
            // An exception from startActivity, such as no app being able to open the policy link,
            // is ignored. Every menu item, matched or not, returns true.
            try{startActivity(new Intent(Intent.ACTION_VIEW,policyUri));}
            catch(Exception ignored){}}return(true);
    }
}
