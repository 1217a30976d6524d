// Stand-in for the Google Mobile Ads SDK (not the real SDK): only the adapter class that keys the AdMob network extras (e.g. "npa" = "1" for non-personalized ads).
package com.google.ads.mediation.admob;

/**
 * AdMob 网络适配器
 */
public class AdMobAdapter {
}
