// Stand-in for the Google Mobile Ads SDK's AdError: made when an interstitial cannot be shown.
package com.google.android.gms.ads;

public class AdError {
}
