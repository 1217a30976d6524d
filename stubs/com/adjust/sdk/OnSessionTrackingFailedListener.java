// Stand-in for the Adjust SDK v4 (not the real SDK).
package com.adjust.sdk;

/**
 * 会话跟踪失败监听
 */
public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure failureResponseData);
}
