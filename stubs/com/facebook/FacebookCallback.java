// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook;

/**
 * Facebook 操作结果回调
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
