/*
 * Reports the Adjust ad id to the SDK server once it is available: update() waits for
 * AdjustManager to have a non-empty id, then posts it as signed JSON. The requesting field lets
 * only one wait-and-post run at a time. It is cleared on every outcome except a successful wait,
 * which hands the clearing over to the HTTP callbacks.
 */
package com.brirator.task;

import android.text.TextUtils;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.constant.CommonStatusCode;
import com.brirator.core.common.util.Judger;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.UpdateAdjustAdIdData;
import com.brirator.task.entity.response.BaseResponse;

/**
 * 上报 Adjust 广告 ID。标记 needUpdateAdjustAdId 只在服务器返回验签通过的成功结果后清除，
 * 否则下次初始化或游戏 Activity 恢复时再次上报。不发送任何事件。
 */
public class UpdateAdjustAdIdTask {

    private static class UpdateAdjustAdIdTaskHolder {
        private static final UpdateAdjustAdIdTask instance = new UpdateAdjustAdIdTask();
    }

    public static UpdateAdjustAdIdTask getInstance() {
        return UpdateAdjustAdIdTaskHolder.instance;
    }

    /**
     * 等待 ad id 的检查间隔（毫秒）
     */
    private static final int WAIT_INTERVAL = 3000;

    /**
     * 等待 ad id 的最多检查次数
     */
    private static final int WAIT_TIMES = 10;

    /**
     * True from the first call until the wait gives up or the request ends. Calls made meanwhile
     * return at once.
     */
    private boolean requesting;

    private UpdateAdjustAdIdTask() {
    }

    /**
     * Adjust starts delayed, so the ad id may still be empty: it is checked every 3 s, up to 10
     * times. If it never arrives the flag stays set and nothing is sent.
     */
    void update() {
        // A call made while a wait or post is running is dropped, not queued; the flag kept in
        // SharedPreferences makes a later resume try again.
        if (requesting) {
            return;
        }
        requesting = true;
        new Judger(false, WAIT_INTERVAL, WAIT_TIMES, false) {
            @Override
            public void prepare(int times) {
            }

            @Override
            public boolean judge() {
                return !TextUtils.isEmpty(AdjustManager.getInstance().getAdjustAdId());
            }

            @Override
            public void win() {
                // The id is read again rather than passed on from judge(); requesting stays true
                // until an HTTP callback clears it.
                postAdjustAdId(AdjustManager.getInstance().getAdjustAdId());
            }

            @Override
            public void lose() {
                LyLog.d("Adjust adid 为空，稍后再上报");
                // Clearing requesting here lets the next resume start a fresh wait.
                requesting = false;
            }
        }.start();
    }

    private void postAdjustAdId(String adjustAdId) {
        UpdateAdjustAdIdData data = new UpdateAdjustAdIdData.Builder()
                .adjustAdId(adjustAdId)
                .build();
        String json = GsonUtil.getInstance().toJson(data);
        // The URL is the url_sdkserver string resource followed by this path.
        String url = TaskConfig.buildUrl("/sdk/Operate/updateAdjustAdId", data.getBasicInfo());
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<BaseResponse>() {
            @Override
            public void onFailure() {
                requesting = false;
            }

            @Override
            public void onResponse(BaseResponse response) {
                // requesting is cleared before the null check, so a null response still allows a
                // retry.
                requesting = false;
                if (null == response) {
                    return;
                }
                // Both a success code and a verified response are required; anything else leaves
                // needUpdateAdjustAdId true, so the report is sent again later.
                if (CommonStatusCode.SUCCESS.getCode() == response.getRes().getCode() && response.isVerified()) {
                    SharedPreferencesUtils.setBoolean("needUpdateAdjustAdId", false);
                }
            }
        }, BaseResponse.class);
    }
}
