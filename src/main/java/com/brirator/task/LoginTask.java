/*
 * Runs a third-party account login against the server and reports the outcome as an
 * SdkAccountResultEvent of type LOGIN_RES. loginWithThirdAccount copies platform, uid and token
 * from a ThirdAccountResultEvent into ThirdLoginData. postLogin then serializes that data, posts
 * it to the login path, and turns each callback into one event. Three outcomes are told apart: no
 * reply or a null reply, a success that fails signature verification, and any other reply. In the
 * last case the request's platform and third uid replace the reply's own values before the event
 * is built.
 */
package com.brirator.task;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.BasePostData;
import com.brirator.task.entity.request.ThirdLoginData;
import com.brirator.task.entity.response.LoginResult;

public class LoginTask {

    private static class LoginTaskHolder {
        private static LoginTask instance = new LoginTask();
    }

    public static LoginTask getInstance() {
        return LoginTaskHolder.instance;
    }

    /**
     * 第三方登录
     */
    void loginWithThirdAccount(ThirdAccountResultEvent resultEvent) {
        // The third id is taken from the platform definition itself, and extArgs is always sent
        // empty.
        ThirdLoginData loginData = new ThirdLoginData.Builder()
                .loginPlatform(resultEvent.getPlatformDef())
                .thirdId(resultEvent.getPlatformDef().getPlatformId())
                .thirdUId(resultEvent.getPlatformUid())
                .thirdToken(resultEvent.getPlatformToken())
                .extArgs("")
                .build();
        postLogin(loginData, "/sdk/UserLogin/login");
    }

    /**
     * loginData is final so both callbacks can read it. Its runtime type decides which platform
     * fields are reported. Only ThirdLoginData supplies a platform and a third uid.
     */
    private void postLogin(final BasePostData loginData, String path) {
        String url = TaskConfig.buildUrl(path, loginData.getBasicInfo());

        String json = GsonUtil.getInstance().toJson(loginData);
        OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<LoginResult>() {
            @Override
            public void onFailure() {
                // Requests that are not ThirdLoginData are reported as GUEST on failure.
                PlatformDef platformDef = PlatformDef.GUEST;
                if (loginData instanceof ThirdLoginData) {
                    platformDef = ((ThirdLoginData) loginData).getPlatformDef();
                }
                // The event's platform is read back from a LoginResult built with this result and
                // platform, rather than from platformDef directly.
                BaseResult result = new BaseResult(AccountStatusCode.FAIL_NORESPONE.getCode(), AccountStatusCode.FAIL_NORESPONE.getDes());
                LoginResult loginResult = new LoginResult.Builder().res(result,platformDef).build();
                SdkAccountResultEvent resultEvent = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .accountPlatform(loginResult.getAccountPlatform())
                        .res(result)
                        .build();
                SdkEventManager.postEvent(resultEvent);
            }

            @Override
            public void onResponse(LoginResult response) {
                // A null reply is treated like a network failure, so it is reported as
                // FAIL_NORESPONE.
                if (null == response) {
                    onFailure();
                    return;
                }
                // A success that fails verification is downgraded to FAIL_SIGNATURE_ERROR. This
                // event carries only the status and the reply's platform, with no uid, token or
                // dates.
                if (AccountStatusCode.SUCCESS.getCode() == response.getRes().getCode() && !response.isVerified()) {
                    BaseResult baseResult = response.getRes();
                    baseResult.setCode(AccountStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                    baseResult.setMsg(AccountStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                    SdkAccountResultEvent resultEvent = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(baseResult)
                        .accountPlatform(response.getAccountPlatform())
                        .build();
                    SdkEventManager.postEvent(resultEvent);
                } else {
                    // This branch covers verified successes and every server failure code. Both
                    // values stay null unless the request was a ThirdLoginData. In that case its
                    // platform and third uid overwrite the reply's, even when the reply carried
                    // its own.
                    PlatformDef platformDef = null;
                    String thirdUid = null;
                    if (loginData instanceof ThirdLoginData) {
                        platformDef = ((ThirdLoginData) loginData).getPlatformDef();
                        thirdUid = ((ThirdLoginData) loginData).getThirdUId();
                    }
                    response.setAccountPlatform(platformDef);
                    response.setThirdUId(thirdUid);
                    // The full event is built from the reply. For a failure code, the uid, token
                    // and date fields are whatever the reply held.
                    SdkAccountResultEvent resultEvent = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(response.getRes())
                        .accountPlatform(response.getAccountPlatform())
                        .platformUId(response.getPlatformUId())
                        .platformToken(response.getPlatformToken())
                        .thirdUId(response.getThirdUId())
                        .firstJoinDate(response.getFirstJoinDate())
                        .loginDate(response.getTimestamp())
                        .firstJoin(response.isFirstJoin())
                        .build();
                    SdkEventManager.postEvent(resultEvent);
                }
            }
        }, LoginResult.class);
    }
}
