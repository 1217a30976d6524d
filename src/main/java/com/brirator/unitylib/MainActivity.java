/*
 * Bridges a Unity game to the native SDK obtained from LySDKManager. The game calls the public
 * methods, and most of them post the matching SDK call to the UI thread. SDK results come back
 * through listeners that serialize them to JSON and forward them with UnitySendMessage to the
 * "sdkBridge" object. onCreate wires every listener, shows the splash, starts init and may start a
 * guest login. Init and login results that arrive before onGameReady are parked, and the next
 * init() or login() call delivers the parked result instead of making a new request. Boolean flags
 * stop init, login and order queries from overlapping, and splashFinished blocks input until the
 * splash ends.
 */
package com.brirator.unitylib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.constant.AdType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.HistoryOrder;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.common.util.StringMap;
import com.brirator.core.common.util.VibratorUtil;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.entrance.BriraTorSdk;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.core.widget.LyToast;
import com.brirator.core.widget.SplashView;
import com.brirator.sdk.LySDKManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * unity入口
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * True from the moment init() dispatches sdk.init until either init callback clears it;
     * repeated init() calls return early while it is set.
     */
    private boolean initializing;
    /**
     * Same guard for login(), cleared by onLogin or onLoginFail, so a second request made while
     * one is pending is dropped and gets no callback of its own.
     */
    private boolean loggingIn;
    /**
     * Set only by onGameReady; while it is false, init and login results are stored instead of
     * sent.
     */
    private boolean gameReady;
    /**
     * Set when the splash view finishes; it gates every input dispatch override at the end of the
     * class.
     */
    private boolean splashFinished;
    /**
     * Guards queryHistoryOrders against overlapping requests; cleared by either order-query
     * callback.
     */
    private boolean queryingOrders;

    /**
     * Holds the init status as text ("0" on success, otherwise the failure code) until init() is
     * called again; null or empty means nothing is pending.
     */
    private String pendingInitResult;
    /**
     * JSON login result held for the next login() call and set to null once delivered.
     */
    private String pendingLoginResult;

    /**
     * Assigned first in onCreate; every bridge method dereferences it, so none may run before
     * onCreate.
     */
    private BriraTorSdk sdk;
    /**
     * Both listeners are built in onCreate before init() is called, because init() hands them to
     * sdk.init.
     */
    private SdkListener sdkListener;
    private AdListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK gets the game activity class and the full-screen request before super.onCreate
        // runs.
        sdk = LySDKManager.getInstance();

        sdk.setGameActivityClazz(MainActivity.class);
        sdk.requestFullScreen(this);

        super.onCreate(savedInstanceState);

        // When the splash closes, input is unblocked at once and Unity gets "onSdkReady" 100 ms
        // later through RunnableHandler.
        sdk.showSplashView(this, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                splashFinished = true;
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unityMessage("sdkBridge", "SdkLife", "onSdkReady");
                    }
                }, 100);
            }
        });

        // Each callback clears its in-flight flag and builds a payload. Only init and login
        // payloads are parked while gameReady is false; all others go straight to Unity.
        sdkListener = new SdkListener() {
            @Override
            public void onInitSuccess() {
                initializing = false;
                // Init success chains a guest login unless a login is already running or a login
                // result is already parked.
                if (!loggingIn && TextUtils.isEmpty(pendingLoginResult)) {
                    login(PlatformDef.GUEST.getPlatformName());
                }
                if (gameReady) {
                    unityMessage("sdkBridge", "SdkInitCallBack", "0");
                } else {
                    pendingInitResult = "0";
                }
            }

            @Override
            public void onInitFail(int code, String desc) {
                initializing = false;
                // The code is stringified, e.g. -3 becomes "-3", and that text is the init status
                // Unity receives.
                String result = code + "";
                if (gameReady) {
                    unityMessage("sdkBridge", "SdkInitCallBack", result);
                } else {
                    pendingInitResult = result;
                }

                LyLog.d("code:" + code + " des:" + desc);
            }

            @Override
            public void onLogin(String platformUId, String platformToken) {
                loggingIn = false;
                // Success payload, e.g. {"statusCode":"0","userId":"u1","token":"t1"}, serialized
                // by Gson from the map.
                Map<String, String> map = new ArrayMap<>();
                map.put("statusCode", "0");
                map.put("userId", platformUId);
                map.put("token", platformToken);

                String result = GsonUtil.getInstance().toJson(map);
                if (gameReady) {
                    unityMessage("sdkBridge", "LoginCallBack", result);
                } else {
                    pendingLoginResult = result;
                }
                LyLog.d(" userId:" + platformUId);
            }

            @Override
            public void onLoginFail(int code, String des) {
                loggingIn = false;
                // Failure payload carries the code as text plus "desc", e.g.
                // {"statusCode":"5","desc":"..."}, under the same LoginCallBack method as success.
                Map<String, String> map = new ArrayMap<>();
                map.put("statusCode", code + "");
                map.put("desc", des);

                String result = GsonUtil.getInstance().toJson(map);
                if (gameReady) {
                    unityMessage("sdkBridge", "LoginCallBack", result);
                } else {
                    pendingLoginResult = result;
                }
                LyLog.d("------------");
            }

            // Logout results map to "0" for success and "-1" for failure and are never parked,
            // whatever gameReady is.
            @Override
            public void onLogoutSuccess() {
                LyLog.d("------------");
                unityMessage("sdkBridge", "LogoutCallBack", "0");
            }

            @Override
            public void onLogoutFail() {
                LyLog.d("------------");
                unityMessage("sdkBridge", "LogoutCallBack", "-1");
            }

            @Override
            public void onExit(int code) {
                LyLog.d("------------");
                unityMessage("sdkBridge", "OnExitCallBack", code + "");
            }

            @Override
            public void onPaySuccess(String gameExtra) {
                LyLog.d(gameExtra);
                sendPayCallback(0, "", gameExtra);
            }

            @Override
            public void onPayFail(String gameExtra, int code, String reason) {
                LyLog.d(gameExtra + " code:" + code + " des:" + reason);
                sendPayCallback(code, reason, gameExtra);
            }

            @Override
            public void onQueryOrderSuccess(List<HistoryOrder> list) {
                // A null list is replaced by an empty one, so Unity receives "[]" rather than
                // Gson's "null".
                if (list == null) {
                    list = new ArrayList<>();
                }
                queryingOrders = false;
                String result = GsonUtil.getInstance().toJson(list);
                unityMessage("sdkBridge", "QueryOrderCallBack", result);
            }

            @Override
            public void onQueryOrderFail() {
                queryingOrders = false;
                unityMessage("sdkBridge", "QueryOrderCallBack", "");
            }

            @Override
            public void onShareSuccess(String platform) {
                Map<String, String> map = new ArrayMap<>();
                map.put("statusCode", "0");
                map.put("platform", platform);

                unityMessage("sdkBridge", "ShareCallBack", GsonUtil.getInstance().toJson(map));
                LyLog.d("platform:" + platform);
            }

            @Override
            public void onShareCancel(String platform) {
                Map<String, String> map = new ArrayMap<>();
                map.put("statusCode", "1");
                map.put("platform", platform);

                unityMessage("sdkBridge", "ShareCallBack", GsonUtil.getInstance().toJson(map));
                LyLog.d("platform:" + platform);
            }

            @Override
            public void onShareError(String platform) {
                Map<String, String> map = new ArrayMap<>();
                map.put("statusCode", "2");
                map.put("platform", platform);

                unityMessage("sdkBridge", "ShareCallBack", GsonUtil.getInstance().toJson(map));
                LyLog.d("platform:" + platform);
            }
        };

        // Every ad event funnels into sendAdCallbackInfo with a numeric callbackType: 1 opened, 2
        // open failed, 3 closed, 4 offerwall credited, 5 clicked. The open-failure code and
        // message are only logged.
        adListener = new AdListener() {
            @Override
            public void onAdOpened(AdType adType, String placementId) {
                LyLog.d("AD callback ->" + adType.toString() + " placementName:" + placementId);
                sendAdCallbackInfo(adType, placementId,
                        1, false, 0, 0, false);
            }

            @Override
            public void onAdOpenFailed(AdType adType, String placementId, int code, String msg) {
                LyLog.d("AD callback ->" + adType.toString()
                        + " placementName:" + placementId + " code:" + code + " msg:" + msg);
                sendAdCallbackInfo(adType, placementId,
                        2, false, 0, 0, false);
            }

            @Override
            public void onAdClosed(AdType adType, String placementId, boolean rewarded) {
                LyLog.d("AD callback ->" + adType.toString()
                        + " placementName:" + placementId + " rewarded:" + rewarded);
                // rewarded is the only close-specific detail forwarded; the credit fields stay
                // zero.
                sendAdCallbackInfo(adType, placementId,
                        3, rewarded, 0, 0, false);
            }

            @Override
            public void onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag, String placementId) {
                LyLog.d("AD callback ->" + "credits:" + credits + " totalCredits:"
                        + totalCredits + "totalCreditsFlag:" + totalCreditsFlag
                        + " placementName:" + placementId);
                // The offerwall credit callback supplies no AdType, so OFFERWALL is filled in
                // here.
                sendAdCallbackInfo(AdType.OFFERWALL, placementId,
                        4, false, credits, totalCredits, totalCreditsFlag);
            }

            @Override
            public void onAdClicked(AdType adType, String placementId) {
                LyLog.d("AD callback ->" + adType.toString() + " placementName:" + placementId);
                sendAdCallbackInfo(adType, placementId,
                        5, false, 0, 0, false);
            }
        };

        // The message carries no data; the current list can be read through getVerifiedSubsOrders.
        sdk.setVerifiedSubsOrderUpdateListener(new BriraTorSdk.VerifiedSubsOrderUpdateListener() {
            @Override
            public void onUpdate() {
                unityMessage("sdkBridge", "OnSubsOrderUpdated", "");
            }
        });

        // Vibrator setup is deferred by 3000 ms, so vibrate or cancelVibrate calls made before
        // then run ahead of this init.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VibratorUtil.getInstance().init(MainActivity.this);
            }
        }, 3000);

        // Called only after both listeners exist.
        init();

        // With a non-empty ad id from AdjustManager, a guest login is requested at once. The
        // loggingIn flag then stops onInitSuccess from starting a second login while this one is
        // pending.
        if (!TextUtils.isEmpty(AdjustManager.getInstance().getAdjustAdId())) {
            login(PlatformDef.GUEST.getPlatformName());
        }

        sdk.setOnCutoutChangeListener(this, new BriraTorSdk.OnCutoutChangeListener() {
            @Override
            public void onCutoutChange(int[] safeInsets) {
                // The int array is serialized as a JSON array, e.g. [0,80,0,0].
                String params = GsonUtil.getInstance().toJson(safeInsets);
                LyLog.d("OnCutoutChange:" + params);
                unityMessage("sdkBridge", "OnCutoutChange", params);
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike most bridge methods, which post to the UI thread.
     */
    public int getNotchHeight() {
        return sdk.getNotchHeight(this);
    }

    /**
     * Booleans become 0 or 1, so every numeric field is an int. For example, a rewarded close
     * gives callbackType 3, rewarded 1, credits 0, totalCredits 0 and totalCreditsFlag 0.
     */
    public void sendAdCallbackInfo(AdType adType, String placementId, int callbackType,
                                   boolean rewarded, int credits, int totalCredits, boolean totalCreditsFlag) {
        Map<String, Object> map = new StringMap();
        map.put("adType", adType.type);
        map.put("placementName", placementId);
        map.put("callbackType", callbackType);
        map.put("rewarded", rewarded ? 1 : 0);
        map.put("credits", credits);
        map.put("totalCredits", totalCredits);
        map.put("totalCreditsFlag", totalCreditsFlag ? 1 : 0);
        unityMessage("sdkBridge", "AdCallBack", GsonUtil.getInstance().toJson(map));
    }

    /**
     * The role JSON is parsed inside the posted runnable, so a parse error surfaces on the UI
     * thread rather than in the caller.
     */
    public void onCreateRoleSuc(final String gameRoleInfoStr) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.onCreateRoleSuc(buildGameRoleInfo(gameRoleInfoStr));
            }
        });
    }

    public void onCreateRoleFail(final String errorCode, final String errorMsg) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.onCreateRoleFail(errorCode, errorMsg);
            }
        });
    }

    public void onLoginServerSuc(final String gameRoleInfoStr) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.onLoginServerSuc(buildGameRoleInfo(gameRoleInfoStr));
            }
        });
    }

    public void onLoginServerFail(final String errorCode, final String errorMsg) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.onLoginServerFail(errorCode, errorMsg);
            }
        });
    }

    public void updateRoleInfo(final String gameRoleInfoStr) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.updateRoleInfo(buildGameRoleInfo(gameRoleInfoStr));
            }
        });
    }

    /**
     * Gson maps the JSON fields onto RoleInfo; Gson's fromJson returns null for null or empty
     * input.
     */
    public RoleInfo buildGameRoleInfo(String gameRoleInfoStr) {
        return GsonUtil.getInstance().fromJson(gameRoleInfoStr, RoleInfo.class);
    }

    public String getSdkEnvironment() {
        // Reads a string resource by name, so the value comes from the build's resources.
        return ResourceUtil.findStringByName("sdk_environment");
    }

    /**
     * There are three outcomes: a silent return while a request is pending; a one-time replay of a
     * parked result, which is then cleared; or a new sdk.init call.
     */
    public void init() {
        LyLog.d("start initSdk ->");
        if (initializing) {
            return;
        }
        // A parked result means init has already finished, so it is replayed instead of running
        // init a second time.
        if (!TextUtils.isEmpty(pendingInitResult)) {
            unityMessage("sdkBridge", "SdkInitCallBack", pendingInitResult);
            pendingInitResult = null;
            return;
        }
        initializing = true;
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.init(MainActivity.this, sdkListener, adListener);
            }
        });
    }

    /**
     * Expects a JSON object with sharePlatform, shareUrl, templateId, imgPath and a nested extra
     * map, parsed on the caller's thread.
     */
    public void share(String jsonStr) {
        LyLog.d("start shareWithFb ->");
        Type type = new TypeToken<StringMap>() {
        }.getType();
        StringMap paramsMap = GsonUtil.getInstance().fromJson(jsonStr, type);
        // The JSON shareUrl is passed only as the default for the "sdk_shareurl" config lookup.
        String shareUrl = getConfig("sdk_shareurl", paramsMap.getString("shareUrl"));
        ShareObject shareObject = ShareObject.newBuilder()
                .sharePlatform(paramsMap.getString("sharePlatform"))
                .shareUrl(shareUrl)
                .templateId(paramsMap.getString("templateId"))
                .imgPath(paramsMap.getString("imgPath"))
                .extra(paramsMap.getMap("extra"))
                .build();

        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.share(MainActivity.this, shareObject);
            }
        });
    }

    /**
     * Mirrors init(): it drops the call while busy, replays and clears a parked result, or else
     * starts a request. A parked result is replayed even if platformName differs from the request
     * that produced it.
     */
    public void login(final String platformName) {
        if (loggingIn) {
            return;
        }
        if (!TextUtils.isEmpty(pendingLoginResult)) {
            unityMessage("sdkBridge", "LoginCallBack", pendingLoginResult);
            pendingLoginResult = null;
            return;
        }
        loggingIn = true;
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                LyLog.d("start login platformName:" + platformName);
                // An empty name falls back to GUEST; any other name is upper-cased before the
                // lookup.
                PlatformDef platformDef = TextUtils.isEmpty(platformName) ?
                        PlatformDef.GUEST :
                        PlatformDef.getPlatformDefByName(platformName.toUpperCase());
                sdk.login(MainActivity.this, platformDef);
            }
        });

    }

    public void logout() {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.logout();
            }
        });
    }

    /**
     * Allows one query at a time; a call made during a pending query is dropped.
     */
    public void queryHistoryOrders() {
        LyLog.d("start queryHistoryOrders ->");
        if (queryingOrders) {
            return;
        }
        queryingOrders = true;
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.queryHistoryOrder(MainActivity.this);
            }
        });
    }

    /**
     * Synchronous; returns the SDK's current list as JSON on the caller's thread.
     */
    public String getVerifiedSubsOrders() {
        return GsonUtil.getInstance().toJson(sdk.getVerifiedSubsOrders());
    }

    /**
     * statusCode is sent as text; an offline payment, for example, gives
     * {"statusCode":"1","gameExtra":...,"des":"No network!"}.
     */
    private void sendPayCallback(int code, String des, String gameExtra) {
        Map<String, String> map = new ArrayMap<>();
        map.put("statusCode", code + "");
        map.put("gameExtra", gameExtra);
        map.put("des", des);

        unityMessage("sdkBridge", "PayCallBack", GsonUtil.getInstance().toJson(map));
    }

    public void startPay(String code, String price,
                         String currencySymbol, String orderID, String gameExtra) {
        LyLog.d("start startPay ->");
        // The network is checked before the order is built, so offline calls fail at once with
        // code 1 and never reach the SDK.
        if (NetworkUtils.isNetworkAvaiable(this)) {
            final SdkPaymentInfo orderInfo = new SdkPaymentInfo.Builder()
                    .gameOrderId(orderID)
                    .gameExt(gameExtra)
                    .productCode(code)
                    .amount(price)
                    .currency(currencySymbol).build();
            postToUiThread(new Runnable() {
                @Override
                public void run() {
                    // The third argument is a fixed channel name string, so every payment goes
                    // through the same channel.
                    sdk.pay(MainActivity.this, orderInfo, "googlepay");
                }
            });
        } else {
            LyLog.d("networkAvailable ->");
            sendPayCallback(1, "No network!", gameExtra);
        }
    }

    public boolean isAppInstalled(String packageName) {
        return ResourceUtil.isAppInstalled(getApplicationContext(), packageName);
    }

    public void showRewardedVideo(String placementId) {
        sdk.showRewardedVideo(placementId);
    }

    public void showInterstitial(String placementId) {
        sdk.showInterstitial(placementId);
    }

    public void showOfferwall(String placementId) {
        sdk.showOfferwall(placementId);
    }

    public void createBanner(String bannerSize, int position) {
        // The banner width is the full screen width from ScreenUtil; bannerSize and position pass
        // through unchanged.
        sdk.createBanner(this, ScreenUtil.getInstance(this).getScreenWidth(), bannerSize, position);
    }

    public void destroyBanner() {
        sdk.destroyBanner();
    }

    public void setUserProperty(String userProperty) {
        // Expects a flat JSON object whose values are strings.
        ArrayMap<String, String> paramsMap = GsonUtil.getInstance().fromJson(userProperty, new TypeToken<ArrayMap<String, String>>() {
        }.getType());
        sdk.setAdUserProperty(paramsMap);
    }

    public void openMarketDetailPage() {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.openMarketDetailPage(MainActivity.this);
            }
        });
    }

    public void mailto(final String receiver, final String subject, final String content) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.mailto(MainActivity.this, receiver, subject, content);
            }
        });
    }

    public void showToast(final String content) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                LyToast.showShortTimeToast(MainActivity.this, content);
            }
        });

    }

    public boolean isEnableLog() {
        return DebugUtils.getInstance().isEnableLog();
    }

    public String getConfig(String key, Object defValue) {
        // Asks the SDK for the key typed as "STRING" and casts the result to String.
        return (String) sdk.getConfig(key, "STRING", defValue);
    }

    public boolean isMobileContected() {
        // Mobile means connected but not on Wi-Fi.
        return isNetworkConnected() && !NetworkUtils.isWifiNetWork(getApplication());
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvaiable(getApplication());
    }

    public int getFlavors() {
        return ResourceUtil.findIntegerByName("app_flavors");
    }

    public void onGameReady() {
        // gameReady is set before the SDK is notified, but parked init and login results are not
        // sent here; they go out on the next init() or login() call.
        gameReady = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.onGameReady();
            }
        });
    }

    public void closeGame() {
        // The exit runs 100 ms later through RunnableHandler rather than through runOnUiThread.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sdk.exitGame();
            }
        }, 100);
    }

    public void rateUs() {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.rateUs(MainActivity.this);
            }
        });
    }

    public void unityLog(final String content) {
        LyLog.d(content);
    }

    public String getBasicInfo() {
        BasicInfo basicInfo = BasicInfo.getInstance();
        return GsonUtil.getInstance().toJson(basicInfo);
    }

    public void trackEvent(final String eventId, final String properties) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                // properties is passed as the raw JSON string, with null as the third argument.
                sdk.trackEvent(eventId, properties, null);
            }
        });
    }

    /**
     * Expects {"eventId":..., "properties":{...}}; it is parsed on the caller's thread and
     * forwarded on the UI thread.
     */
    public void sensorsTrack(String jsonStr) {
        Type type = new TypeToken<StringMap>() {
        }.getType();
        StringMap eventMap = GsonUtil.getInstance().fromJson(jsonStr, type);
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.sensorsTrack(eventMap.getString("eventId"), eventMap.getMap("properties"));
            }
        });
    }

    public void showWebDialog(final String url, final String title) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.createWebDialog(MainActivity.this, url, title, null).show();
            }
        });
    }

    public void showPrivacyPolicy() {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.showPrivacyPolicy(MainActivity.this);
            }
        });
    }

    public void showTermsOfService() {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.showTermsOfService(MainActivity.this);
            }
        });
    }

    public void vibrate(final long[] timings, final int[] amplitudes, final int repeat) {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                // timings, amplitudes and repeat are passed to VibratorUtil unchanged.
                VibratorUtil.getInstance().vibrate(MainActivity.this, timings, amplitudes, repeat);
            }
        });
    }

    public void cancelVibrate() {
        postToUiThread(new Runnable() {
            @Override
            public void run() {
                VibratorUtil.getInstance().cancel(MainActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes, activity results and permission results each reach the SDK only after the
        // superclass has handled them.
        sdk.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key only logs and does not finish the activity.
        Log.d("LyLog", "------------------onBackPressed-----------------");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showExitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses runOnUiThread directly, which has the same effect as postToUiThread.
                sdk.showExitDialog(MainActivity.this);
            }
        });
    }

    /**
     * Sends a message to a Unity game object.
     *
     * @param obj    name of the game object
     * @param method method to call on it
     * @param message message argument
     */
    public void unityMessage(String obj, String method, String message) {
        UnityPlayer.UnitySendMessage(obj, method, message);
    }

    // Input events are ignored until the splash screen has finished
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (splashFinished) {
            return super.dispatchKeyEvent(event);
        }
        // Returning false without calling super reports the event as unhandled, so it never
        // reaches the Unity player.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (splashFinished) {
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (splashFinished) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (splashFinished) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (splashFinished) {
            return super.onGenericMotionEvent(event);
        }
        return false;
    }

    private void postToUiThread(Runnable runnable) {
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(runnable);
    }
}
