// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads.initialization;

/**
 * 初始化状态
 */
public interface InitializationStatus {
}
