package com.ralvotix.ads;

/**
 * 广告回调，由 Unity 端实现并通过 TTAdManagerHolder.ADSDKInit 传入。
 * type is "Banner", "Interstitial" or "Reward"; id is that type's ad slot id.
 */
public interface RequestCallback {

    /**
     * 广告 SDK 初始化成功
     */
    void onAdInitSuccess();

    /**
     * 广告加载完成
     */
    void onAdLoadFinish(String type, String id);

    /**
     * 广告加载或播放出错
     */
    void onError(String type, String msg);

    /**
     * 广告展示
     */
    void onAdShow(String type);

    /**
     * 广告被点击
     */
    void onAdVideoBarClick(String type);

    /**
     * 广告关闭
     */
    void onAdClose(String type, String id);
}
