// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads.rewarded;

/**
 * 激励视频奖励
 */
public interface RewardItem {
}
