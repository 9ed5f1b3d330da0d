// Stand-in for the AdMob mediation adapter class, on which the app keys its ad request extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
