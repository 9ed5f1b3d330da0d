/*
 * An ad-gated menu screen: it shows a loading layout until an interstitial has either loaded or
 * failed, then reveals the menu and requests a banner. Each of the six option buttons stores an
 * intent for ProgressAdActivity, sets openNextOnFinish and shows the interstitial. The actual
 * navigation happens later in proceedAfterAd, called from the ad callbacks or directly when no ad
 * is ready. The overridden finish() also routes through the interstitial before closing. A saved
 * consent flag picks personalized or non-personalized requests, and the options menu can reopen
 * the consent form or view the privacy URL.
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

public class AdMenuActivity extends AppCompatActivity {

	/**
	 * Null means no ad is ready to show; it is cleared once an ad shows or fails to show, so each
	 * loaded ad is shown at most once and onResume then loads another.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Chooses what proceedAfterAd does: true starts nextIntent, false finishes; the option buttons
	 * set it to true and finish() resets it to false.
	 */
	private boolean openNextOnFinish;
	private Intent nextIntent;
	private AdView bannerAdView;
	private boolean personalizedAds;
	private LinearLayout loadingLayout;
	private ConsentForm consentForm;
	private LinearLayout contentLayout;
	public static final String PREFS_NAME = "Whf1m5r";
	/**
	 * Stores whether the last consent choice was PERSONALIZED; onCreate reads it into
	 * personalizedAds.
	 */
	private static final String CONSENT_PREF_KEY = "j7u6aogbtvmd";

	/**
	 * Both load callbacks swap the loading layout for the content and then call loadBannerAd, so
	 * the banner is only requested after the interstitial attempt ends, whether it succeeded or
	 * not.
	 */
	private void loadInterstitial() {
		AdRequest adRequest;
		if (personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			// With AdMob, the "npa" extra set to "1" asks for non-personalized ads; the same
			// request shape is built in loadBannerAd.
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}

		InterstitialAd.load(this, getString(R.string.hjy134swq4f), adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd ad) {
					contentLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					interstitialAd = ad;
					// Trace for the close button: finish() sets openNextOnFinish false and shows
					// the ad, then onAdShowedFullScreenContent nulls the field. On dismissal
					// proceedAfterAd calls finish() again, which now sees null and reaches
					// super.finish().
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							interstitialAd = null;
							proceedAfterAd();
						}
						@Override
						public void onAdDismissedFullScreenContent() {
							proceedAfterAd();
						}
						@Override
						public void onAdShowedFullScreenContent() {
							interstitialAd = null;
						}
					});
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

	private void showInterstitialThenNavigate() {
		// Hides the banner before the full-screen ad; with no loaded ad it navigates at once
		// instead of waiting.
		bannerAdView.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			proceedAfterAd();
		}
	}

	/**
	 * If the URL string is malformed the exception is swallowed and the builder gets a null URL;
	 * the form is shown only from onConsentFormLoaded, after load() completes.
	 */
	private void showConsentForm()
	{
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(getString(R.string.wyjjw9xjb1wk3));
		} catch (MalformedURLException e) {}
		consentForm = new ConsentForm.Builder(AdMenuActivity.this, privacyUrl)
		.withPersonalizedAdsOption()
		.withNonPersonalizedAdsOption()
		.withListener(new ConsentFormListener() {
			@Override
			public void onConsentFormLoaded() { consentForm.show(); }
			@Override
			public void onConsentFormOpened() {}
			@Override
			public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
				// Any status other than PERSONALIZED, including unknown, is treated as
				// non-personalized. commit() writes synchronously, and the new value only affects
				// ad requests built after this point.
				personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
				if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
					getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(CONSENT_PREF_KEY, true).commit();
				} else {
					getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(CONSENT_PREF_KEY, false).commit();
				}
			}
			@Override
			public void onConsentFormError(String errorDescription) {}
		}).build();
		consentForm.load();
	}

	@Override
	public void onResume() {
		super.onResume();
		// After an ad was shown the field is null, so returning here (for example back from
		// ProgressAdActivity) hides the menu again until a fresh interstitial load finishes.
		if (interstitialAd == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadInterstitial();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.lh84wmyb, menu);
		
		return true;
	}

	/**
	 * When starting nextIntent this activity is not finished, so it stays on the back stack and
	 * onResume runs again on return.
	 */
	private void proceedAfterAd() {
		if (openNextOnFinish) {
			startActivity(nextIntent);
		} else {
			finish();
		}
	}

	private void loadBannerAd() {
		AdRequest adRequest;
		// The banner stays hidden unless a load succeeds; a failed load leaves its visibility
		// unchanged.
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
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {}
		});
	}

	@Override
	public void finish() {
		// Every exit, whether from the close button, back navigation or proceedAfterAd, passes
		// here and shows a pending interstitial first; openNextOnFinish is forced false so the
		// dismissal callback finishes instead of navigating.
		bannerAdView.setVisibility(View.GONE);
		openNextOnFinish = false;
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no6wvt3nhyr5a);
		loadingLayout = findViewById(R.id.gyriauj);
		bannerAdView = findViewById(R.id.bannerAdView);
		contentLayout = findViewById(R.id.vhb8f3qtw26j);

		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to true, so personalized requests are used until the consent form records
		// another choice.
		personalizedAds = prefs.getBoolean(CONSENT_PREF_KEY, true);

		Button closeButton = findViewById(R.id.Snh3dfjockazwn6);
		closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					finish();
				}
			});
			
			// The six handlers below are identical except for the "Wbsz9t0him1ombvug" extra, which
			// carries "1" through "6" for buttons one through six.
			Button optionButton1 = findViewById(R.id.xresrco);
			Button optionButton2 = findViewById(R.id.Vz1amylp);
			Button optionButton3 = findViewById(R.id.Xkjct3amh2cbsrus3);
			Button optionButton4 = findViewById(R.id.Sm0h4tusfxoxpcydt);
			Button optionButton5 = findViewById(R.id.Bfdo9xfvksfi);
			Button optionButton6 = findViewById(R.id.Cl58t3wcqvi3hqt);
			optionButton1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// nextIntent is overwritten on every tap, so the last tapped button
						// decides the destination extras used when the ad is dismissed.
						openNextOnFinish = true;
						nextIntent = new Intent(AdMenuActivity.this, ProgressAdActivity.class);
						nextIntent.putExtra("xjrqxq3r", "2");
						nextIntent.putExtra("Gbjo7tnlj6", "for");
						nextIntent.putExtra("Wbsz9t0him1ombvug", "1");
						nextIntent.putExtra("ybwepj8vh", getString(R.string.wlwxrq52a9s3a));
						showInterstitialThenNavigate();
					}
					
				});
				optionButton2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							openNextOnFinish = true;
							nextIntent = new Intent(AdMenuActivity.this, ProgressAdActivity.class);
							nextIntent.putExtra("xjrqxq3r", "2");
							nextIntent.putExtra("Gbjo7tnlj6", "for");
							nextIntent.putExtra("Wbsz9t0him1ombvug", "2");
							nextIntent.putExtra("ybwepj8vh", getString(R.string.wlwxrq52a9s3a));
							showInterstitialThenNavigate();
						}
						
					});
					optionButton3.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								openNextOnFinish = true;
								nextIntent = new Intent(AdMenuActivity.this, ProgressAdActivity.class);
								nextIntent.putExtra("xjrqxq3r", "2");
								nextIntent.putExtra("Gbjo7tnlj6", "for");
								nextIntent.putExtra("Wbsz9t0him1ombvug", "3");
								nextIntent.putExtra("ybwepj8vh", getString(R.string.wlwxrq52a9s3a));
								showInterstitialThenNavigate();
							}
							
						});
						optionButton4.setOnClickListener(new View.OnClickListener() {
								public void onClick(View view) {
									openNextOnFinish = true;
									nextIntent = new Intent(AdMenuActivity.this, ProgressAdActivity.class);
									nextIntent.putExtra("xjrqxq3r", "2");
									nextIntent.putExtra("Gbjo7tnlj6", "for");
									nextIntent.putExtra("Wbsz9t0him1ombvug", "4");
									nextIntent.putExtra("ybwepj8vh", getString(R.string.wlwxrq52a9s3a));
									showInterstitialThenNavigate();
								}
								
							});
							optionButton5.setOnClickListener(new View.OnClickListener() {
									public void onClick(View view) {
										openNextOnFinish = true;
										nextIntent = new Intent(AdMenuActivity.this, ProgressAdActivity.class);
										nextIntent.putExtra("xjrqxq3r", "2");
										nextIntent.putExtra("Gbjo7tnlj6", "for");
										nextIntent.putExtra("Wbsz9t0him1ombvug", "5");
										nextIntent.putExtra("ybwepj8vh", getString(R.string.wlwxrq52a9s3a));
										showInterstitialThenNavigate();
									}
									
								});
								optionButton6.setOnClickListener(new View.OnClickListener() {
										public void onClick(View view) {
											openNextOnFinish = true;
											nextIntent = new Intent(AdMenuActivity.this, ProgressAdActivity.class);
											nextIntent.putExtra("xjrqxq3r", "2");
											nextIntent.putExtra("Gbjo7tnlj6", "for");
											nextIntent.putExtra("Wbsz9t0him1ombvug", "6");
											nextIntent.putExtra("ybwepj8vh", getString(R.string.wlwxrq52a9s3a));
											showInterstitialThenNavigate();
										}
										
									});
								}
								/**
								 * Every item, including unrecognized ones, returns true, so the
								 * selection is always reported as handled; exceptions from either
								 * action are swallowed.
								 */
								@Override
								public boolean onOptionsItemSelected(MenuItem item) {
									// Handle item selection
									switch (item.getItemId()) {
										case R.id.Yfrwiwqlv7lq:
										try{
											showConsentForm();
										}  catch (Exception e) {}
										return true;
										case R.id.bnjyhas4sm:
										// Uses the same string resource that showConsentForm
										// passes as the privacy URL; startActivity is wrapped so a
										// missing handler for ACTION_VIEW does not crash the
										// screen.
										Uri uri = Uri.parse(getString(R.string.wyjjw9xjb1wk3));
										try{
											startActivity(new Intent(Intent.ACTION_VIEW, uri));
										}  catch (Exception e) {}
										
										return true;
										default:
										return true;
									}
									
								}
								
		
}
