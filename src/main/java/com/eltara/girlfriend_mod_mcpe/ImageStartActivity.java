/*
 * Shows one asset image picked by intent extras, then runs two simulated progress bars on a
 * background thread, each counting 1 to 100 with random pauses, before it shows a button that
 * passes the same extras on to ImageProgressActivity. Ads are woven into that flow: onResume loads
 * an interstitial when none is held, and that load's callback, on success or failure, then
 * requests the banner. Leaving the screen, by the next button or by finish, first shows any held
 * interstitial. Its dismissal or failure to show calls proceedToNext, which reads openNextOnClose
 * to either start nextIntent or finish.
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

public class ImageStartActivity extends AppCompatActivity {

			String imagePrefix;
			
			String imageIndex;
			
			Intent nextIntent;
			
			public static final String SHARED_PREFS_NAME = "Whf1m5r";
			
			private Handler uiHandler = new Handler();
			
			/**
			 * Set true only by the next button and reset to false by finish; proceedToNext reads
			 * it to choose between opening nextIntent and closing the activity.
			 */
			private boolean openNextOnClose;
			
			/**
			 * Read by both ad request builders; when false, each request carries the npa=1 network
			 * extra for the AdMob adapter.
			 */
			private boolean canShowPersonalizedAds;
			
			private static final String PERSONALIZED_ADS_KEY = "j7u6aogbtvmd";
			
			/**
			 * Both counters are advanced by the worker thread and read by runnables posted to the
			 * UI thread; each climbs 0 to 100 and goes back to 0 after its 100% step or when next
			 * is pressed.
			 */
			private int progressCount = 0;
			
			private int pageProgressCount = 0;
			
			private ConsentForm consentForm;
			
			private AdView bannerAdView;
			
			private InterstitialAd interstitialAd ;
			private Button startButton;
			private TextView titleText;
			private Button nextButton;
			private TextView pageProgressText;
			private ProgressBar pageProgressBar;
			private TextView progressText;
			private ProgressBar progressBar;
			String imageVariant;
			String itemLabel;
			
			/**
			 * The banner request is chained to this load's callback, so it is sent only after the
			 * interstitial has either loaded or failed.
			 */
			private void loadInterstitialAd() {
				
				AdRequest adRequest;
				
				if(canShowPersonalizedAds){
					adRequest = new AdRequest.Builder().build();
				} else{
					Bundle extras = new Bundle();
					extras.putString("npa", "1");

					adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build();
				}
				
				
				InterstitialAd.load(ImageStartActivity.this, getString(R.string.X0klslm), adRequest, new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(InterstitialAd ad) {

							interstitialAd = ad;
							interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdFailedToShowFullScreenContent(AdError e) {
										interstitialAd = null;
										proceedToNext();
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Dropping the reference once the ad is on screen means a
										// later finish or showInterstitialAd goes straight
										// through, and the next onResume loads a fresh ad.
										interstitialAd = null;
									}

									@Override
									public void onAdDismissedFullScreenContent() {
										// Runs for both exits: after the next button it opens
										// nextIntent; after finish, with the flag false, it calls
										// finish again, which now finds no ad and closes for real.
										proceedToNext();
									}
								}
							);
							loadBannerAd();
						}

						@Override
						public void onAdFailedToLoad(LoadAdError e) {

							interstitialAd = null;
							loadBannerAd();
						}
					}
				);

			}
			
			/**
			 * With no loaded ad, navigation happens at once, so the next button never waits on ad
			 * loading.
			 */
			private void showInterstitialAd() {
				bannerAdView.setVisibility(View.GONE);
				
				if(interstitialAd != null) {
					interstitialAd.show(ImageStartActivity.this);
				} else {
					proceedToNext();
				}

			}
			
			private void showConsentForm(){
				
				URL privacyUrl = null;
				try {
					privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3));
				} catch (MalformedURLException e) {
					// Do nothing
				}
				// The form shows itself as soon as it loads, and closing it stores the choice. The
				// string resource used for the URL is also the link that the options menu opens.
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
							// Every status other than PERSONALIZED stores false. Only later
							// requests see the new value; ads already loaded keep theirs.
							canShowPersonalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
							if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
								// commit writes synchronously, so the next onCreate reads the new
								// choice.
								getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
							} else{
								getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();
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
			public void onResume(){
				super.onResume();

				// Skipped when an ad is already held, so returning from the next activity does not
				// replace a loaded ad.
				if (interstitialAd == null) {
					loadInterstitialAd();
				}
		
			}
			
			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				// Inflate the menu; this adds items to the action bar if it is present.
				getMenuInflater().inflate(R.menu.lh84wmyb, menu);
				return true;
			}	
				
			/**
			 * startActivity does not finish this activity, so back navigation returns here, and
			 * onResume then loads a new interstitial.
			 */
			private void proceedToNext(){
				if(openNextOnClose){
					startActivity(nextIntent);
				} else{
					finish();
				}
			}
			
			private void loadBannerAd(){
				
				AdRequest adRequest;
				
				if(canShowPersonalizedAds){
					adRequest = new AdRequest.Builder().build();
				} else{
					Bundle extras = new Bundle();
					extras.putString("npa", "1");

					adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
						.build();
				}
				
				
				bannerAdView.loadAd(adRequest);
				bannerAdView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(LoadAdError errorCode) {
						// Do Nothing
					}

					@Override
					public void onAdLoaded() {
						// The banner is shown only when an ad arrives; a failed load leaves its
						// visibility as it was.
						bannerAdView.setVisibility(View.VISIBLE);
					}
				});
			
			}
			
			
			/**
			 * Example: with an ad held, finish shows it and returns without closing; on dismissal,
			 * proceedToNext sees the false flag and calls finish again, and with the reference now
			 * null super.finish runs.
			 */
			@Override
			public void finish() {
				bannerAdView.setVisibility(View.GONE);
				
				openNextOnClose = false;
				
				if(interstitialAd != null) {
					interstitialAd.show(ImageStartActivity.this);
				} else {
					super.finish();
				}
			}

			/**
			 * Returns null when the asset cannot be opened (the IOException path) or when
			 * BitmapFactory cannot decode it.
			 */
			public static Bitmap loadAssetBitmap(Context context, String fileName) {
				Bitmap bitmap = null;
				AssetManager assetManager = context.getResources().getAssets();

				InputStream inputStream = null;
				try {
					inputStream = assetManager.open(fileName);
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				}
				catch (IOException e) {
					// Handle any IO exceptions here
					e.printStackTrace();
				}

				return bitmap;
			}
			
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yqfhtpi5s);
		
		bannerAdView = findViewById(R.id.bannerAdView);
		
		
		// Personalized ads are allowed until the user picks otherwise. A choice made in the
		// consent form also sets the field, for the next requests.
		canShowPersonalizedAds = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).getBoolean(PERSONALIZED_ADS_KEY, true);
		
		pageProgressText = findViewById(R.id.Fx2pd5watc1vbh6i);
		titleText = findViewById(R.id.Vvwfyttx);
		imageIndex = getIntent().getStringExtra("Wbsz9t0him1ombvug");
		startButton = findViewById(R.id.Sxoppjeoqh9gwsdjf);
		progressText = findViewById(R.id.Tnlrkaituzjuuecf);
		imagePrefix = getIntent().getStringExtra("xjrqxq3r");
		nextButton = findViewById(R.id.khwegvy5wr);
		final ImageView imageView = findViewById(R.id.jdzij8kzokqrry64);
		pageProgressBar = findViewById(R.id.Uw7xbpfe);
		itemLabel = getIntent().getStringExtra("ybwepj8vh");
		progressBar = findViewById(R.id.hdru1bwwfi);
		// String concatenation turns a missing extra into the text "null", both in the title and
		// in the asset name built below.
		titleText.setText(getString(R.string.Kcven0ry2ozo) + " " + itemLabel);
		imageVariant = getIntent().getStringExtra("Gbjo7tnlj6");
		// The asset name joins the three extras in the order prefix, variant, index; a missing
		// file makes loadAssetBitmap return null, which leaves the image view empty.
		imageView.setImageBitmap(loadAssetBitmap(this, "img/f9qr22cpchkgyay" + imagePrefix + imageVariant + imageIndex + ".jpg"));
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		nextButton.setVisibility(View.INVISIBLE);
		
		// Runs on its own thread, so the sleeps block only that thread. Every view change is
		// posted to uiHandler, which was created with the activity on the main thread.
		final Runnable progressRunnable = new Runnable() {

			@Override
			public void run() {
				SystemClock.sleep(830);

				// Each step waits 7 ms plus 1 to 330 ms, so the 100 steps take about 0.8 to 33.7
				// seconds, after the 830 ms opening pause.
				while (progressCount < 100) {
					Random r = new Random();
					SystemClock.sleep(7);
					SystemClock.sleep(r.nextInt(330) + 1);

					progressCount++;
					uiHandler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setProgress(progressCount);
								progressText.setText(String.valueOf(progressCount)
									+ getString(R.string.zhkfi86yddk) + " " + itemLabel);
							}
						});

				}
				
				uiHandler.post(new Runnable() {
						@Override
						public void run() {
							progressText.setText("100% OK");
							progressCount = 0;
						}
					});

				SystemClock.sleep(1740);

				uiHandler.post(new Runnable() {
						@Override
						public void run() {
							pageProgressBar.setVisibility(View.VISIBLE);
							pageProgressText.setVisibility(View.VISIBLE);
						}
					});

				// Each step here waits 4 ms plus 1 to 172 ms, so the second bar takes about 0.5 to
				// 17.6 seconds.
				while (pageProgressCount < 100) {
					Random r = new Random();
					SystemClock.sleep(4);
					SystemClock.sleep(r.nextInt(172) + 1);

					pageProgressCount++;
					uiHandler.post(new Runnable() {
							@Override
							public void run() {
								pageProgressBar.setProgress(pageProgressCount);
								pageProgressText.setText(String.valueOf(pageProgressCount)
									+ getString(R.string.Np6pifnepzg0) + " " + itemLabel);
							}
						});
					
				}
				
				uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// The next button appears only here, after both bars are done.
							nextButton.setVisibility(View.VISIBLE);
							pageProgressText.setText("100% OK");
							pageProgressCount = 0;
						}
					});
			}
		};
		
		startButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progressBar.setProgress(0);
					pageProgressBar.setProgress(0);

					progressBar.setVisibility(View.VISIBLE);
					progressText.setVisibility(View.VISIBLE);
					startButton.setBackgroundResource(R.drawable.j32jyhxq);
					// The start button stays disabled until next is clicked, and next is visible
					// only after a run ends, so this button cannot start a second worker while one
					// is running.
					startButton.setEnabled(false);
					nextButton.setVisibility(View.INVISIBLE);
					new Thread(progressRunnable).start();
				}
			});
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progressCount = 0;
					pageProgressCount = 0;
	
					progressText.setText("");
					pageProgressText.setText("");
					
					startButton.setBackgroundResource(R.drawable.j9m05xk15fd);
					startButton.setEnabled(true);
					nextButton.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					pageProgressBar.setVisibility(View.INVISIBLE);
					progressText.setVisibility(View.INVISIBLE);
					pageProgressText.setVisibility(View.INVISIBLE);
					
					// The intent reuses the four extra keys that onCreate reads, so the next
					// screen gets the same label, variant, index and prefix. It starts only after
					// the interstitial is dismissed or fails to show, or at once if none is held.
					openNextOnClose = true;
					nextIntent = new Intent(ImageStartActivity.this, ImageProgressActivity.class);	
					nextIntent.putExtra("ybwepj8vh", itemLabel);
					nextIntent.putExtra("Gbjo7tnlj6", imageVariant);
					nextIntent.putExtra("Wbsz9t0him1ombvug", imageIndex);
					nextIntent.putExtra("xjrqxq3r", imagePrefix);
					
					showInterstitialAd();
				}
			});
    }
    
	
    /**
     * Exceptions from either action are swallowed, for example when no app can open the URL. The
     * method returns true for every item, including ones it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
		
		if (id == R.id.bnjyhas4sm) {
			Uri uri = Uri.parse(getString(R.string.wyjjw9xjb1wk3));
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch(Exception e1){
			}
		}
		
		if (id == R.id.Yfrwiwqlv7lq) {
			try {
				showConsentForm();
			} catch (Exception e) {
			}
		}

        return true;
    }
}
