// Stand-in for the Google Mobile Ads SDK (not the real SDK).
package com.google.android.gms.ads.initialization;

/**
 * 初始化完成回调
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
