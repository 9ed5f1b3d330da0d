// Stand-in for the StartApp SDK's StartAppAd: this version of the app never initialises StartApp,
// so StartApp shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void onBackPressed(Context context) {
    }

    public static void enableAutoInterstitial() {
    }
}
