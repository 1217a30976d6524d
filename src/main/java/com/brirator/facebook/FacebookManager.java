/*
 * Bridges the app's event bus to the Facebook SDK. A single instance, built on first getInstance,
 * registers with SdkEventManager and handles lifecycle, account, share and app-event requests on
 * the main thread. Login and share outcomes arrive through Facebook callbacks registered on one
 * shared CallbackManager, so activity results forwarded by lifecycle events must reach
 * handleActivityResult for them to fire. Outcomes are posted back as ThirdAccountResultEvent or
 * ShareResultEvent, and a stored login flag is set true on login success and false on cancel,
 * error or logout.
 */
package com.brirator.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.ShareEvent;
import com.brirator.core.common.event.ShareResultEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.core.widget.LyAlertDialog;
import com.brirator.core.widget.LyDialog;
import com.brirator.core.widget.LyToast;
import com.brirator.facebook.constant.FbConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 管理与Facebook交互
 */
public class FacebookManager {

    /**
     * This is created on first use and shared by every login and share callback; activity results
     * are fed into it by handleActivityResult.
     */
    private CallbackManager callbackManager;
    /**
     * This stays null until the first share and is built with that share's activity.
     */
    private ShareDialog shareDialog;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    private static class FacebookManagerHolder {
        private static final FacebookManager INSTANCE = new FacebookManager();
    }

    public static FacebookManager getInstance() {
        return FacebookManagerHolder.INSTANCE;
    }

    /**
     * Because registration happens here, the manager receives bus events only after getInstance
     * has been called at least once.
     */
    private FacebookManager() {
        SdkEventManager.register(this);
    }

    /**
     * The first call creates the manager and later calls return the same one, so callbacks
     * registered earlier keep receiving results.
     */
    private CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            synchronized (FacebookManager.class) {
                callbackManager = CallbackManager.Factory.create();
            }
        }
        return callbackManager;
    }

    /**
     * Application create initializes the SDK, and both game and SDK activity results go to the
     * same forwarding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        switch (lifecycleEventType) {
            case onApplicationCreate: {
                initSdk(event.getApplication());
                break;
            }

            // There is no break here, so game activity results fall through to the SDK case.
            case onGameActivityResult:

            case onSdkActivityResult: {
                // Without this forwarding, the login and share callbacks registered on the
                // CallbackManager would never be called.
                handleActivityResult(event.getActivity(), event.getRequestCode(), event.getResultCode(), event.getData());
                break;
            }
            // The share dialog is bound to its activity: the next share makes one for the new one.
            case onGameActivityDestroy:
                shareDialog = null;
                break;
            default:
                break;
        }
    }

    private void initSdk(Application application) {
        // This initializes the Facebook SDK with the application; login, sharing and event logging
        // below all call into the SDK.
        FacebookSdk.sdkInitialize(application);
    }

    private void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The CallbackManager routes the result to the registered login or share callback that
        // matches the request code.
        getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Events for other platforms are ignored; LOGIN_REQ maps to login, LOGOUT_REQ maps to logout,
     * and other event types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdAccountEvent(ThirdAccountEvent event) {
        if (event.getAccountPlatform() != PlatformDef.FB) {
            return;
        }

        switch (event.getEventType()) {
            case LOGIN_REQ: {//登录请求
                login(event.getActivity(), event.getFragment(), event.getBindId(), event.isIgnoreCache());
                break;
            }
            case LOGOUT_REQ: {//登出操作
                logout();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The platform is matched against "FB" ignoring case. A non-empty share URL is preferred over
     * an image path. With neither, or with no share object, FAIL is posted at once, which also
     * hides the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (!event.getPlatform().equalsIgnoreCase("FB")) {
            return;
        }

        Activity activity = event.getActivity();
        // The loading dialog stays up until postShareResult hides it, which the share paths reach
        // on success, cancel and failure.
        LoadingDialog.showDialog(activity, null, null);

        ShareObject shareObject = event.getShareObject();
        if (shareObject != null) {
            String shareUrl = shareObject.getShareUrl();
            String sharePath = shareObject.getImgPath();
            if (!TextUtils.isEmpty(shareUrl)) {//分享链接
                shareUrl(activity, shareUrl);
                return;
            } else if (!TextUtils.isEmpty(sharePath)) {//分享图片
                shareImage(activity, sharePath);
                return;
            }
        }
        postShareResult(ShareStatusCode.FAIL);
    }

    /**
     * 第三方平台登录请求
     *
     * @param activity
     * @param fragment
     * @param bindId
     * @param ignoreCache
     */
    public void login(Activity activity, Fragment fragment, String bindId, boolean ignoreCache) {
        // The callback is built first so that the cached-token branch below can call onSuccess
        // directly, besides handing it to the SDK.
        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // A result without an access token posts nothing at all.
                if (accessToken != null) {
                    // This records the successful login in shared preferences; the cancel and
                    // error paths write false instead.
                    SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN, true);
                    LyLog.d("FB登录成功,UserId:" + accessToken.getUserId());
                    // The Facebook user id and token are passed to the receiver, and bindId is
                    // echoed back from the request.
                    SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                            .res(new BaseResult(AccountStatusCode.AUTHORIZED.getCode(), AccountStatusCode.AUTHORIZED.getDes()))
                            .loginPlatform(PlatformDef.FB)
                            .platformUid(accessToken.getUserId())
                            .platformToken(accessToken.getToken())
                            .bindId(bindId)
                            .build());
                }
            }

            @Override
            public void onCancel() {
                SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN, false);
                // Cancel and error results carry no uid or token, only the status, platform and
                // bindId; the error case also adds the exception message as des.
                SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(new BaseResult(AccountStatusCode.CANCEL.getCode(), AccountStatusCode.CANCEL.getDes()))
                        .loginPlatform(PlatformDef.FB)
                        .bindId(bindId)
                        .build());
            }

            @Override
            public void onError(FacebookException exception) {
                SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN, false);
                LyLog.d("FB登录失败,exception:" + exception.getLocalizedMessage());
                SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(new BaseResult(AccountStatusCode.AUTHFAIL.getCode(), AccountStatusCode.AUTHFAIL.getDes()))
                        .des(exception.getLocalizedMessage())
                        .loginPlatform(PlatformDef.FB)
                        .bindId(bindId)
                        .build());
            }
        };

        //登录操作或者注册回调相关操作
        LoginManager.getInstance().registerCallback(getCallbackManager(), facebookCallback);
        // Only the basic profile read permission is requested.
        List<String> permissionList = Arrays.asList("public_profile");
        // A fresh login starts when the caller ignores the cache or no current token is active.
        // Otherwise the current token is reported as a success without any Facebook screen; for
        // example, ignoreCache false with an active token goes to the else branch.
        if (ignoreCache || !AccessToken.isCurrentAccessTokenActive()) {
            // Login starts from the fragment when one is given and from the activity otherwise;
            // either way the result must be forwarded to the CallbackManager to reach
            // facebookCallback.
            if (fragment == null) {
                LoginManager.getInstance().logInWithReadPermissions(activity, permissionList);
            } else {
                LoginManager.getInstance().logInWithReadPermissions(fragment, permissionList);
            }
        } else {
            // The two nulls mean no granted or declined permission sets are passed along with the
            // cached token.
            facebookCallback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken(), null, null));
        }
    }

    /**
     * 收集Facebook操作行为事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(AppEventsEvent event) {
        Context context = event.getContext();
        String platforms = event.getPlatforms();
        String channelId = event.getChannelId();
        String platformUid = event.getUserId();
        String roleId = event.getRoleId();
        String eventName = event.getEventName();
        String orderId = event.getOrderId();
        String amount = event.getAmount();
        String currencyCode = event.getCurrencyCode();
        Map<String, String> extendParams = event.getExtendParams();
        // This is a substring test on the platform string, so any list whose text includes the
        // Facebook platform name is handled.
        if (!platforms.contains(PlatformDef.FB.getPlatformName())) {
            return;
        }

        // Only non-empty values become parameters, each under a fixed key.
        Bundle fbParams = new Bundle();
        if (!TextUtils.isEmpty(channelId)) {
            fbParams.putString("channelId", channelId);
        }
        if (!TextUtils.isEmpty(platformUid)) {
            fbParams.putString("platformUId", platformUid);
        }
        if (!TextUtils.isEmpty(roleId)) {
            fbParams.putString("roleId", roleId);
        }
        // This stays null unless amount parses as a number, and logAppEvent uses the null to pick
        // the overload without a value to sum.
        Double amountDouble = null;
        if (!TextUtils.isEmpty(orderId)) {
            fbParams.putString("orderId", orderId);
        }
        if (!TextUtils.isEmpty(amount)) {
            fbParams.putString("amount", amount);
            // For example "6.99" becomes 6.99 and is logged as the event's value to sum; a
            // non-numeric amount is logged in the parameters only, with no value to sum.
            try {
                amountDouble = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(currencyCode)) {
            fbParams.putString("currencyCode", currencyCode);
        }
        // Extra parameters are added after the fixed ones, so an extra key equal to a fixed key
        // such as orderId replaces its value.
        if (extendParams != null && !extendParams.isEmpty()) {
            StringBuilder extendParamsLog = new StringBuilder();
            for (Map.Entry<String, String> entry : extendParams.entrySet()) {
                // The log line joins entries as key:value with no separator between entries.
                extendParamsLog.append(entry.getKey()).append(":").append(entry.getValue());
                fbParams.putString(entry.getKey(), entry.getValue());
            }
            LyLog.d(extendParamsLog.toString());
        }
        logAppEvent(context, eventName, amountDouble, fbParams);
    }

    /**
     * A new logger is made for the context on each call. Any exception from the SDK is printed and
     * swallowed, so a logging failure never reaches the bus subscriber.
     */
    private void logAppEvent(Context context, String eventName, Double amountDouble, Bundle fbParams) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            if (amountDouble == null) {
                logger.logEvent(eventName, fbParams);
            } else {
                logger.logEvent(eventName, amountDouble, fbParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登出
     */
    public void logout() {
        // The stored flag and the SDK session are cleared before LOGOUT_SUCCESS is posted; unlike
        // login results, this result carries no bindId.
        SharedPreferencesUtils.setBoolean(FbConfig.SP_FLAG_LOGIN, false);
        LoginManager.getInstance().logOut();
        SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGOUT_RES)
                .res(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()))
                .loginPlatform(PlatformDef.FB)
                .build());
    }

    /**
     * 初始化分享回调
     */
    private void initShareDialog(Activity activity) {
        // The dialog is bound to the activity given on first use and reused for later shares until
        // that game activity is destroyed; its callback sits on the shared CallbackManager so
        // forwarded activity results reach it.
        shareDialog = new ShareDialog(activity);
        // Each outcome maps to one share status and goes through postShareResult, so the loading
        // dialog closes on success, cancel and error alike.
        shareDialog.registerCallback(getCallbackManager(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LyLog.d("Facebook分享成功");
                postShareResult(ShareStatusCode.SUCCESS);
            }

            @Override
            public void onCancel() {
                LyLog.d("Facebook分享取消");
                postShareResult(ShareStatusCode.CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                LyLog.e("Facebook分享异常:" + error.getLocalizedMessage());
                postShareResult(ShareStatusCode.FAIL);
            }
        });
    }

    /**
     * Hides the loading dialog shown by onShareEvent and reports the status under platform "FB",
     * the same name onShareEvent accepts.
     */
    private void postShareResult(ShareStatusCode shareStatusCode) {
        LoadingDialog.hiddenDialog();
        BaseResult baseResult = new BaseResult(shareStatusCode.getCode(), shareStatusCode.getDes());
        SdkEventManager.postEvent(new ShareResultEvent.Builder().platform("FB").res(baseResult).build());
    }

    /**
     * 调用分享链接
     *
     * @param activity
     * @param url
     */
    public void shareUrl(Activity activity, String url) {
        LyLog.d("分享链接url：" + url);
        if (shareDialog == null) {
            initShareDialog(activity);
        }

        // When link content can't be shown, the user sees the tip and the caller still gets FAIL,
        // so the loading dialog closes.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            // The outcome arrives later through the callback from initShareDialog, once the
            // activity result is forwarded.
            shareDialog.show(linkContent);
        } else {
            LyToast.showLongTimeToast(activity, ResourceUtil.findStringByName(activity, "tips_fb_share_needfbclient"));
            postShareResult(ShareStatusCode.FAIL);
        }
    }

    /**
     * 调用分享图片
     *
     * @param activity
     * @param imgPath
     */
    public void shareImage(final Activity activity, String imgPath) {
        LyLog.d("分享图片path：" + imgPath);
        //判断是否安装有Facebook才可以进行下一步
        if (!ResourceUtil.isAppInstalled(activity, "com.facebook.katana")) {
            LyAlertDialog.newInstance(ResourceUtil.findStringByName("tips_fb_share_needfbclient"), "Yes", null, new LyDialog.DialogListener() {
                @Override
                public void onDialogPositiveClick(DialogInterface dialog) {
                    postShareResult(ShareStatusCode.FAIL);
                }

                @Override
                public void onDialogNegativeClick(DialogInterface dialog) {
                    postShareResult(ShareStatusCode.FAIL);
                }
            }).showDialog(activity);
            return;
        }

        if (shareDialog == null) {
            initShareDialog(activity);
        }

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // The image is decoded from the file path, and a null bitmap posts FAIL instead of
            // opening the dialog.
            Bitmap bitmap = ResourceUtil.decodeBitmap(imgPath, null);
            if (bitmap != null) {
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                shareDialog.show(sharePhotoContent);
            } else {
                LyLog.e("读取图片失败");
                postShareResult(ShareStatusCode.FAIL);
            }
        } else {
            // Unlike the link case, no tip is shown here; the caller only receives FAIL.
            postShareResult(ShareStatusCode.FAIL);
        }
    }
}
