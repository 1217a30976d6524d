// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * 激励视频加载回调
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
