// Stand-in for the StartApp SDK's StartAppSDK: the consent the app hands on is recorded in the
// stand-in's own preferences, under its type, with its time stamp.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        context.getSharedPreferences("com.startapp.sdk", Context.MODE_PRIVATE).edit()
                .putBoolean(consentType, enabled)
                .putLong(consentType + "_timestamp", timestamp)
                .commit();
    }
}
