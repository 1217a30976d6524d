// Stand-in for the Adjust SDK v4 (not the real SDK).
package com.adjust.sdk;

/**
 * 会话跟踪成功监听
 */
public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData);
}
