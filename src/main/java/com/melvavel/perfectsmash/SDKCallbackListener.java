/*
 * Callbacks an implementer receives across an ad's lifecycle, from init and loading to show,
 * click, close, reward, and errors with code and message.
 */
package com.melvavel.perfectsmash;

public interface SDKCallbackListener {
    void OnInit();
    void OnADRequest();
    void ADIsLoaded();
    void OnAdClick();
    void OnAdClose();
    void OnAdLoaded();
    void OnVideoPlayStart();
    void OnAdShow();
    void OnVideoReward();
    void onAdError(int error_code,String msg);
}
