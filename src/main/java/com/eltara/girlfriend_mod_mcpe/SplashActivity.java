/*
 * Launch screen that settles ad-personalization consent before opening MainActivity. onCreate asks
 * the consent SDK for the current status. For requests in the EEA or from an unknown location, a
 * known status is used directly and UNKNOWN brings up the consent form; elsewhere personalized ads
 * are chosen without asking. The outcomes, and the error callbacks, end in saveConsentAndStart,
 * which stores the choice where MainActivity reads it, initializes Mobile Ads, and then moves on.
 */
package com.eltara.girlfriend_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity {
    private static final String PERSONALIZED_KEY = "j7u6aogbtvmd";
    public static final String PREFS_NAME = "Whf1m5r";

    private ConsentForm consentForm;

    /**
     * The choice is committed before initialization so MainActivity's onCreate reads the new
     * value.
     */
    private void saveConsentAndStart(boolean personalized) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PERSONALIZED_KEY, personalized).commit();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // MainActivity starts only after initialization completes; finish removes the
                // splash from the back stack so Back does not return here.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void requestConsentInfo() {
        String[] publisherIds = {getString(R.string.M7gckp5z1fw21w2p)};
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation info = ConsentInformation.getInstance(getBaseContext());
                // Location decides whether the returned status matters; outside the EEA it is
                // ignored.
                if (info.isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case PERSONALIZED:
                            saveConsentAndStart(true);
                            break;
                        case NON_PERSONALIZED:
                            saveConsentAndStart(false);
                            break;
                        case UNKNOWN:
                            // No choice stored yet, so the user is asked and the form's listener
                            // continues the flow.
                            showConsentForm();
                            break;
                    }
                } else {
                    saveConsentAndStart(true);
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // If the status cannot be fetched, the app still proceeds, with non-personalized
                // ads.
                saveConsentAndStart(false);
            }
        });
    }

    private void showConsentForm() {
        // Stays null if the string resource is not a valid URL.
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
                        // Any closing status other than PERSONALIZED is saved as false.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            saveConsentAndStart(true);
                        } else {
                            saveConsentAndStart(false);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form error also proceeds with non-personalized ads, so the flow still
                        // reaches MainActivity.
                        saveConsentAndStart(false);
                    }
                })
                .build();
        consentForm.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cch6ifqwxofb);
        requestConsentInfo();
    }
}
