/*
 * Sends the SDK init request and reports its outcome through SdkEventManager as a
 * ReqInitResultEvent. init() raises the requesting flag and calls requestInit, and each callback
 * path clears the flag again. Until a callback runs, further init() calls return at once. A reply
 * with a success code that fails isVerified is posted with the signature-error code instead. A
 * network failure or a null reply is posted as a FAIL result with an empty message.
 */
package com.brirator.task;

import android.text.TextUtils;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.ReqInitData;
import com.brirator.task.entity.response.ReqInitResult;

public class InitTask {

    /**
     * Holder idiom: the single instance is created when getInstance first loads this nested class.
     */
    private static class InitTaskHolder {
        private static InitTask instance = new InitTask();
    }

    public static InitTask getInstance() {
        return InitTaskHolder.instance;
    }

    /**
     * True from init() until a response or failure callback runs. It stops overlapping init
     * requests.
     */
    private boolean requesting;

    void init() {
        if (requesting) {
            return ;
        }
        requesting = true;
        requestInit();
    }

    /**
     * 初始化
     */
    private void requestInit() {
        // The ad id update runs when the id is empty, or while the stored flag is true. Because
        // the flag is written as true here, later inits keep taking this branch, even with a
        // non-empty id, for as long as the stored value stays true.
        if (TextUtils.isEmpty(AdjustManager.getInstance().getAdjustAdId())
                || SharedPreferencesUtils.getBoolean("needUpdateAdjustAdId")) {
            SharedPreferencesUtils.setBoolean("needUpdateAdjustAdId", true);
            UpdateAdjustAdIdTask.getInstance().update();
        }
        ReqInitData initData = new ReqInitData();
        String json = GsonUtil.getInstance().toJson(initData);
        String path = "/sdk/Operate/init";
        // The URL is built from the path plus the basic info carried by the request object, the
        // same object that is sent as JSON.
        String url = TaskConfig.buildUrl(path, initData.getBasicInfo());

        OkHttpUtil.getInstance().postJsonData(
                url, json, new OkHttpCallBack<ReqInitResult>() {
                    @Override
                    public void onFailure() {
                        postInitFailure();
                    }

                    @Override
                    public void onResponse(ReqInitResult response) {
                        // The flag is cleared before the null check. On the null path onFailure
                        // calls postInitFailure, which clears the flag again with no further
                        // effect.
                        requesting = false;
                        if (null == response) {
                            onFailure();
                            return;
                        }
                        // Only success codes are checked against the signature. For example, a
                        // SUCCESS reply with isVerified false is posted with
                        // FAIL_SIGNATURE_ERROR's code and description. Every other code is passed
                        // on unchanged.
                        if (InitStatusCode.SUCCESS.getCode() == response.getRes().getCode()) {
                            if (!response.isVerified()) {
                                response.getRes().setCode(InitStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                                response.getRes().setMsg(InitStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                            }
                        }
                        ReqInitResultEvent<ReqInitResult> event = new ReqInitResultEvent<>();
                        event.setResult(response, response.getRes());
                        SdkEventManager.postEvent(event);
                    }
                }, ReqInitResult.class);
    }

    /**
     * Builds a result with the FAIL code and an empty message. The same BaseResult is posted both
     * as the result's res and as the event's status.
     */
    private void postInitFailure() {
        requesting = false;
        ReqInitResult reqInitResult = new ReqInitResult.Builder().res(
                new BaseResult(InitStatusCode.FAIL.getCode(), ""))
                .build();
        ReqInitResultEvent<ReqInitResult> event = new ReqInitResultEvent<>();
        event.setResult(reqInitResult, reqInitResult.getRes());
        SdkEventManager.postEvent(event);
    }
}
