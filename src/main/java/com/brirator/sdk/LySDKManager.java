/*
 * Serves as the game-facing entry point of the SDK. Game calls such as init, login, pay, share and
 * the ad methods become events posted through SdkEventManager, and the result events that come
 * back are handled by the @Subscribe methods on the main thread and turned into SdkListener
 * callbacks. Results first reach an internal listener, which forwards most of them to the game's
 * listener but turns init and login failures into retry dialogs. Shared state links the steps:
 * initResult and permissionResult must both be known before init is reported, and pay and
 * queryHistoryOrder need the roleInfo set by updateRoleInfo. The initPending and loginPending
 * flags let onActivityResumed rerun init or login when the game activity comes back.
 */
package com.brirator.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.brirator.admob.AdmobManager;
import com.brirator.appevents.AppEventsManager;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.CreateOrderStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.QueryOrderStatusCode;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.HistoryOrder;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.VerifiedSubsOrder;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.ObjectUpdateEvent;
import com.brirator.core.common.event.SdkCheckPermisionEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.ShareEvent;
import com.brirator.core.common.event.ShareResultEvent;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitEvent;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.event.login.SdkAccountEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.event.pay.PostDataEvent;
import com.brirator.core.common.event.pay.PostDataResultEvent;
import com.brirator.core.common.event.pay.SdkPayEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.FileUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.permission.PermissionChecker;
import com.brirator.core.entrance.BriraTorSdk;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.core.widget.LyAlertDialog;
import com.brirator.core.widget.LyDialog;
import com.brirator.core.widget.SplashView;
import com.brirator.data.DataManager;
import com.brirator.firebase.FirebaseManager;
import com.brirator.firebase.FirebaseRemoteConfigHelper;
import com.brirator.ironsource.IronSourceManager;
import com.brirator.task.entity.request.QueryHistoryOrderData;
import com.brirator.task.entity.response.QueryHistoryOrderResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton reached through getInstance. The activity lifecycle methods run only once this object
 * is registered with the Application as lifecycle callbacks, and they act only for activities
 * whose class is GAMEACTIVITYCLAZZ.
 */
public class LySDKManager extends BriraTorSdk implements Application.ActivityLifecycleCallbacks {

    /**
     * Set from a successful LOGIN_RES just before it is handed to DataManager; static, so it does
     * not depend on which reference to the instance is used.
     */
    private static String platformUId;
    /*初始化失败时的弹窗*/
    private LyAlertDialog initFailDialog;
    /*初始化失败后是否待重新初始化*/
    private volatile boolean initPending = false;
    /**
     * Retry dialog shown after a login failure. While it is non-null, showInitFailDialog shows no
     * dialog of its own and only marks init as pending.
     */
    private LyAlertDialog loginFailDialog;
    /*登录失败后是否待重新登录*/
    private volatile boolean loginPending = false;
    /*登录异常时专用参数*/
    private PlatformDef platformDef;

    /**
     * Current role. updateRoleInfo sets it, and login, logout, a failed login and the destroyed
     * game activity clear it. While it is null, pay and queryHistoryOrder only log and return.
     */
    private RoleInfo roleInfo;

    /**
     * In-memory cache of verified subscription orders. onVerifiedSubsOrderEvent fills it, and
     * getVerifiedSubsOrders fills it lazily from SharedPreferences.
     */
    private List<VerifiedSubsOrder> verifiedSubsOrders;

    /**
     * Called after each verified-order update has been cached and written to SharedPreferences.
     */
    private VerifiedSubsOrderUpdateListener verifiedSubsOrderUpdateListener;

    /**
     * Tri-state init outcome: null means no INIT_RES has arrived yet, and true or false carries
     * its result. It returns to null once init success or failure has been reported, so the next
     * init starts clean.
     */
    private volatile Boolean initResult = null;
    /**
     * Tri-state permission outcome, following the same scheme as initResult. init sets it to true
     * up front when no permission has to be granted.
     */
    private volatile Boolean permissionResult = null;
    /**
     * Read once in the constructor from the boolean resource useAdmobMediation, defaulting to
     * false. True sends every ad call to AdmobManager; false sends them to IronSourceManager.
     */
    private final boolean useAdmobMediation;

    @Override
    public void setVerifiedSubsOrderUpdateListener(VerifiedSubsOrderUpdateListener listener) {
        verifiedSubsOrderUpdateListener = listener;
    }

    /**
     * Returns the single instance. The holder class is loaded only on the first call, so the
     * constructor runs once, lazily, and that is when event bus registration happens.
     */
    public static LySDKManager getInstance() {
        return LySDKManagerHolder.instance;
    }


    private static class LySDKManagerHolder {
        private static final LySDKManager instance = new LySDKManager();
    }

    /**
     * Runs when the game activity is destroyed. It clears the role, which also posts an
     * UpdateRoleInfoEvent carrying null, and it dismisses and drops the exit dialog so that a
     * later showExitDialog can build a new one.
     */
    private void releaseActivity(Activity activity) {
        //这里不应该持有activity实例，清空，以便被回收
        updateRoleInfo(null);
        if (null != exitDialog) {
            exitDialog.dismissDialog();
            exitDialog = null;
        }
    }

    /**
     * Returns the internal listener, not the game's, so every result passes through its dialog and
     * flag handling first.
     */
    private SdkListener getListener() {
        return mInternalListener;
    }

    @Override
    public void showSplashView(final Activity activity, final SplashView.SplashFinishListener finishListener) {
        // Wraps the caller's listener so that a null finishListener is tolerated when the splash
        // view finishes.
        SplashView.showSplashView(activity, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                if (null != finishListener) {
                    finishListener.onFinish();
                }
            }
        });
    }

    @Override
    public void init(final Activity activity, SdkListener listener, final AdListener adListener) {
        // The listeners are also reused by the retry paths in the dialogs and in
        // onActivityResumed, which call init again with these same fields.
        this.gameListener = listener;
        this.adListener = adListener;
        //先检查一次网络
        if (!NetworkUtils.isNetworkAvaiable(activity)) {
            // Goes through the internal listener, so a missing network opens the init-fail dialog
            // instead of calling the game directly. Neither the permission check nor the init
            // request is posted in this case.
            mInternalListener.onInitFail(InitStatusCode.FAIL_NONETWORK.getCode(), InitStatusCode.FAIL_NONETWORK.getDes());
            return;
        }

        // Registers the passed activity only when ContextUtil does not yet have a current
        // activity.
        if (null == ContextUtil.getCurrentActivity()) {
            ContextUtil.addActivity(activity,false);
        }

        // The permission request is posted only when some permissions must be granted. Otherwise
        // permission counts as granted up front, so the INIT_RES result alone decides success or
        // failure.
        String[] forcedPermissions = PermissionChecker.getInstance().getPermissionForceAgrees();
        if (forcedPermissions.length != 0) {
            SdkEventManager.postEvent(new SdkCheckPermisionEvent.Builder(EventType.CHECK_PERMISSIONS_REQ).activity(activity).build());
        } else {
            permissionResult = true;
        }
        // The permission check and the init request run side by side; onSdkEvent joins their two
        // results in whichever order they arrive.
        SdkEventManager.postEvent(new ReqInitEvent.Builder().build());
        // The ad SDK is set up on the main queue with the device's unique id, whatever the init
        // result turns out to be.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (useAdmobMediation) {
                    AdmobManager.getInstance().init(activity, BasicInfo.getInstance().getUniqueId(), adListener);
                } else {
                    IronSourceManager.getInstance().init(activity, BasicInfo.getInstance().getUniqueId(), adListener);
                }
            }
        });
    }

    @Override
    public void login(Activity activity, final PlatformDef platformDef) {
        // Clearing roleInfo makes pay and order queries refuse to run until the game calls
        // updateRoleInfo for the new session. The request itself is handled in onSdkAccountEvent.
        this.platformDef = platformDef;
        this.roleInfo = null;
        SdkAccountEvent event = new SdkAccountEvent(EventType.LOGIN_REQ);
        event.setPlatformDef(platformDef);
        SdkEventManager.postEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkAccountEvent(SdkAccountEvent sdkAccountEvent) {
        PlatformDef platformDef = sdkAccountEvent.getPlatformDef();
        if (null == sdkAccountEvent.getPlatformDef()) {
            return;
        }
        switch (sdkAccountEvent.getEventType()) {
            case LOGIN_REQ:
                SdkEventManager.postEvent(new ThirdAccountEvent.Builder(EventType.LOGIN_REQ).activity(ContextUtil.getGameActivity()).fragment(null).accountPlatform(platformDef).ignoreCache(false).build());
                // The platform name saved here is what logout reads later to decide whether a
                // third-party logout is needed.
                SharedPreferencesUtils.setString("LOGIN_SP_DIRECT_PLATFORM", platformDef.getPlatformName());
                break;
            case LOGOUT_REQ:
                //只做第三方登出的逻辑
                SdkEventManager.postEvent(new ThirdAccountEvent.Builder(EventType.LOGOUT_REQ).activity(ContextUtil.getCurrentActivity()).accountPlatform(platformDef).build());
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginResultEvent(ThirdAccountResultEvent event) {
        BaseResult result = event.getRes();
        switch (AccountStatusCode.fromStatusCode(result.getCode())) {
            case AUTHFAIL:
                //第三方未登录完成
            case CANCEL:
                //第三方取消登录
                postLoginResult(result);
                break;
            case LOGOUT_SUCCESS:
                //第三方登出完成
                postLogoutResult(result);
                break;
        }
    }

    private void postLoginResult(BaseResult result) {
        // Posting the third-party outcome as LOGIN_RES means onSdkEvent handles it like any other
        // login result, including the retry dialog on failure.
        SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGIN_RES).res(result).build());
    }

    private void postLogoutResult(BaseResult result) {
        SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGOUT_RES).res(result).build());
    }

    @Override
    public void userCenter() {
        SdkEventManager.postEvent(new SdkAccountEvent(EventType.USERCENTER_REQ));
    }

    @Override
    public void logout() {
        // With no saved platform there is no third-party session to end, so a LOGOUT_SUCCESS
        // result is posted at once. Otherwise a LOGOUT_REQ for the saved platform goes through
        // onSdkAccountEvent. In both cases the game learns of it through LOGOUT_RES in onSdkEvent.
        String platform = SharedPreferencesUtils.getString("LOGIN_SP_DIRECT_PLATFORM");
        if (TextUtils.isEmpty(platform)) {
            postLogoutResult(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()));
        } else {
            SdkAccountEvent event = new SdkAccountEvent(EventType.LOGOUT_REQ);
            event.setPlatformDef(PlatformDef.getPlatformDefByName(platform));
            SdkEventManager.postEvent(event);
        }
    }

    /**
     * Built in the constructor; sits between the bus result events and gameListener.
     */
    private SdkListener mInternalListener;

    @Override
    public void updateRoleInfo(RoleInfo roleInfo) {
        // The role is stored and then posted as an UpdateRoleInfoEvent, even when it is null.
        this.roleInfo = roleInfo;
        postRoleInfo(roleInfo);
    }

    @Override
    public void onCreateRoleSuc(RoleInfo roleInfo) {
        // Creating a role and logging into a game server both just record the role through
        // updateRoleInfo.
        updateRoleInfo(roleInfo);
    }

    @Override
    public void onCreateRoleFail(String code, String errMsg) {

    }

    @Override
    public void onLoginServerSuc(RoleInfo roleInfo) {
        updateRoleInfo(roleInfo);
    }

    @Override
    public void onLoginServerFail(String code, String errMsg) {

    }

    @Override
    public void pay(Activity activity, SdkPaymentInfo info, final String platform) {
        // With no role it only logs and returns, so the game gets no pay callback at all. The
        // result later arrives as PAY_RES in onSdkEvent.
        if (null == roleInfo) {
            LyLog.e("roleInfo is null, make sure you had call the updateRoleInfo method when user login");
            return;
        }
        // Combines the game's product data with the current role's ids. payChannelId is 101 only
        // for the exact string "googlepay"; any other value, null included, gives 103, because
        // equals is called on the literal.
        PaymentInfo paymentInfo = new PaymentInfo.Builder()
                .productCode(info.getProductCode())
                .gameOrderId(info.getGameOrderId())
                .gameExt(info.getGameExt())
                .platformUId(roleInfo.getPlatformUId())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .amount(info.getAmount())
                .currency(info.getCurrency())
                .payChannelId("googlepay".equals(platform) ? 101 : 103)
                .build();
        SdkEventManager.postEvent(new SdkPayEvent.Builder().platform(platform).activity(activity).roleInfo(roleInfo).paymentInfo(paymentInfo).build());
    }

    @Override
    public void queryHistoryOrder(Activity activity) {
        // Has the same role requirement as pay. The role's ids go into a QUERY_ORDER_REQ, and the
        // answer arrives as QUERY_ORDER_RES.
        if (null == roleInfo) {
            LyLog.e("roleInfo is null, make sure you had call the updateRoleInfo method when user login");
            return;
        }
        PostDataEvent postDataEvent = new PostDataEvent(EventType.QUERY_ORDER_REQ);
        QueryHistoryOrderData queryHistoryOrderData = new QueryHistoryOrderData.Builder()
                .platformUId(roleInfo.getPlatformUId())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .build();
        postDataEvent.setData(queryHistoryOrderData);
        SdkEventManager.postEvent(postDataEvent);
    }

    @Override
    public void share(Activity activity, ShareObject shareObject) {
        // The platform is taken from the ShareObject itself, and the outcome comes back as
        // SHARE_RES.
        SdkEventManager.postEvent(new ShareEvent.Builder().platform(shareObject.getSharePlatform()).activity(activity).shareObject(shareObject).build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        if (null == getListener()) {
            return;
        }
        switch (event.getEventType()) {
            case INIT_RES:
                ReqInitResultEvent initEvent = (ReqInitResultEvent) event;
                BaseResult res = initEvent.getRes();
                // Init and permission results can arrive in either order. If the permission result
                // is already known, the pair is decided here; if not, only initResult is stored
                // and CHECK_PERMISSIONS_RES decides. For example, if init succeeds while the
                // permission dialog is still open, nothing is reported yet, and the later
                // permission result with everything granted calls onInitSuccess.
                if (res.getCode() == InitStatusCode.SUCCESS.getCode()) {
                    initResult = true;
                } else {
                    initResult = false;
                }
                LyLog.d("INIT_RES:" + res);
                // Log file setup runs on every INIT_RES and every CHECK_PERMISSIONS_RES, whichever
                // arrives.
                FileUtil.initLogFile(ContextUtil.getApplicationContext());
                if (null != initResult && initResult && null != permissionResult && permissionResult) {
                    getListener().onInitSuccess();
                    // Both flags return to null after any report so that a later init starts from
                    // a clean pair.
                    permissionResult = null;
                    initResult = null;
                } else {
                    if (null != permissionResult) {
                        // The permission result is known here, so whichever flag is false, the
                        // failure carries the INIT_RES code and message.
                        getListener().onInitFail(res.getCode(), res.getMsg());
                        permissionResult = null;
                        initResult = null;
                    }
                }
                break;
            case CHECK_PERMISSIONS_RES:
                FileUtil.initLogFile(ContextUtil.getApplicationContext());
                SdkCheckPermisionEvent finishEvent = (SdkCheckPermisionEvent) event;

                // The outcome is the single boolean that PermissionChecker.assertResults derives
                // from the permissions and grant results in the event.
                permissionResult = PermissionChecker.getInstance().assertResults(finishEvent.getPermissions(), finishEvent.getResults());
                if (permissionResult) {
                }
                if (null == initResult) {
                    //等待初始化结果
                    break;
                }
                // With initResult known, the pair is decided now. Any failure on this path reports
                // code -1 with the permission event's description, for example when init is true
                // and permission false, or when init is false. The code the game sees therefore
                // depends on which of the two results arrived last.
                if (null != initResult && initResult && null != permissionResult && permissionResult) {
                    getListener().onInitSuccess();
                    permissionResult = null;
                    initResult = null;
                } else {
                    if (null != initResult) {
                        getListener().onInitFail(-1, finishEvent.getDes());
                        permissionResult = null;
                        initResult = null;
                    }
                }
                break;
            case LOGIN_RES:
                SdkAccountResultEvent loginEvent = (SdkAccountResultEvent) event;
                res = loginEvent.getRes();
                LyLog.d("LOGIN_RES:" + res);
                // On success, platformUId is recorded statically and in DataManager before the
                // game's onLogin. On failure the role is cleared and the internal onLoginFail
                // shows the retry dialog instead of informing the game.
                if (AccountStatusCode.SUCCESS.getCode() == res.getCode()) {
                    platformUId = loginEvent.getPlatformUId();
                    DataManager.getInstance().setPlatformUId(platformUId);
                    getListener().onLogin(loginEvent.getPlatformUId(), loginEvent.getPlatformToken());
                } else {
                    updateRoleInfo(null);
                    getListener().onLoginFail(res.getCode(), res.getMsg());
                }
                break;
            case LOGOUT_RES:
                // The game is notified first; the role is cleared afterwards.
                getListener().onLogoutSuccess();
                updateRoleInfo(null);
                break;
            case PAY_RES:
                SdkPayResultEvent payEvent = (SdkPayResultEvent) event;
                // A purchase counts as paid when the payment and the server notification both
                // report SUCCESS, or when the payment status is FINISH on its own.
                if ((PayStatusCode.SUCCESS.getCode() == payEvent.getPaymentResult().getCode() && NotifyServerStatusCode.SUCCESS.getCode() == payEvent.getNotifyServerResult().getCode())
                        || PayStatusCode.FINISH.getCode() == payEvent.getPaymentResult().getCode()) {
                    getListener().onPaySuccess(payEvent.getPaymentInfo().getGameExt());
                } else {
                    // Reports the code of the stage that broke. If order creation gave SUCCESS or
                    // NULL, a payment of SUCCESS or NULL points to the server notification, and
                    // any other payment code is reported itself; any other order-creation code is
                    // reported directly. Example: order created, payment SUCCESS, notify failed,
                    // so the notify code and message reach onPayFail.
                    int code;
                    String msg;
                    if ((CreateOrderStatusCode.SUCCESS.getCode() == payEvent.getCreateOrderResult().getCode() ||
                            CreateOrderStatusCode.NULL.getCode() == payEvent.getCreateOrderResult().getCode())) {
                        if (PayStatusCode.SUCCESS.getCode() == payEvent.getPaymentResult().getCode() || PayStatusCode.NULL.getCode() == payEvent.getPaymentResult().getCode()) {
                            code = payEvent.getNotifyServerResult().getCode();
                            msg = payEvent.getNotifyServerResult().getMsg();
                        } else {
                            code = payEvent.getPaymentResult().getCode();
                            msg = payEvent.getPaymentResult().getMsg();
                        }
                    } else {
                        code = payEvent.getCreateOrderResult().getCode();
                        msg = payEvent.getCreateOrderResult().getMsg();
                    }
                    LyLog.d("PAY_RES: code:" + code + " msg" + msg);
                    getListener().onPayFail(payEvent.getPaymentInfo().getGameExt(), code, msg);
                }
                break;
            case QUERY_ORDER_RES:
                PostDataResultEvent queryOrderEvent = (PostDataResultEvent) event;
                res = queryOrderEvent.getRes();
                LyLog.d("QUERY_ORDER_RES:" + res);
                // Success needs both the SUCCESS code and non-null data. The data is cast to
                // QueryHistoryOrderResult, and only its order list is passed on.
                if (QueryOrderStatusCode.SUCCESS.getCode() == res.getCode() && queryOrderEvent.getData() != null) {
                    getListener().onQueryOrderSuccess(((QueryHistoryOrderResult) queryOrderEvent.getData()).getOrderList());
                } else {
                    getListener().onQueryOrderFail();
                }
                break;
            case SHARE_RES:
                ShareResultEvent shareResultEvent = (ShareResultEvent) event;
                // Share codes other than SUCCESS, CANCEL and FAIL produce no callback.
                if (ShareStatusCode.SUCCESS.getCode() == shareResultEvent.getRes().getCode()) {
                    getListener().onShareSuccess(shareResultEvent.getPlatform());
                } else if (ShareStatusCode.CANCEL.getCode() == shareResultEvent.getRes().getCode()) {
                    getListener().onShareCancel(shareResultEvent.getPlatform());
                } else if (ShareStatusCode.FAIL.getCode() == shareResultEvent.getRes().getCode()) {
                    getListener().onShareError(shareResultEvent.getPlatform());
                }
                break;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifiedSubsOrderEvent(ObjectUpdateEvent<List<VerifiedSubsOrder>> event) {
        if ("List<VerifiedSubsOrder>".equals(event.getTypeName())) {
            verifiedSubsOrders = event.getData();
            if (null == verifiedSubsOrders) {
                verifiedSubsOrders = new ArrayList<>();
            }
            SharedPreferencesUtils.setString("SP_VERIFIEDSUBSORDERS", GsonUtil.getInstance().toJson(verifiedSubsOrders));
            if (null != verifiedSubsOrderUpdateListener) {
                verifiedSubsOrderUpdateListener.onUpdate();
            }
        }

    }

    @Override
    public Context attachBaseContext(Context base) {
        // Returns the result of changeLocale with no locale key; how a null key is handled is left
        // to ResourceUtil.
        return changeLocale(base, null);
    }

    public Context changeLocale(Context context, String locKey) {
        return ResourceUtil.changeLocale(context, locKey);
    }

    /**
     * Becomes true when the game activity resumes; showInitFailDialog shows its dialog only while
     * this is true.
     */
    private boolean gameActivityResumed;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the activity result unchanged as an onGameActivityResult lifecycle event on the
        // bus.
        SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityResult).activity(activity)
                .requestCode(requestCode).resultCode(resultCode).data(data).build());
    }

    /**
     * The game's listener, which may be null; each internal callback checks it before forwarding.
     */
    private SdkListener gameListener;

    private AdListener adListener;
    /**
     * Shows a retry dialog only while the game activity has resumed and no login-fail dialog is
     * open. Otherwise it just sets initPending so that onActivityResumed reruns init. Any earlier
     * init dialog is dismissed first, so at most one is held in the field.
     */
    private void showInitFailDialog(int code,String msg) {
        if (gameActivityResumed && null == loginFailDialog) {
            if (null != initFailDialog) {
                initFailDialog.dismissDialog();
                initFailDialog = null;
            }
            String content = ResourceUtil.findStringByName(ContextUtil.getGameActivity(),"tips_init_failed");
            // The passed message replaces the default text only for FAIL_NONETWORK, and only when
            // it is non-empty.
            if (code == InitStatusCode.FAIL_NONETWORK.getCode()) {
                if (!TextUtils.isEmpty(msg)) {
                    content = msg;
                }
            }
            initFailDialog = LyAlertDialog.newInstance(
                    content,
                    ResourceUtil.findStringByName(ContextUtil.getGameActivity(),"tips_init_try"), ResourceUtil.findStringByName(ContextUtil.getGameActivity(),"tips_init_towifi"), new LyDialog.DialogListener() {
                        @Override
                        public void onDialogPositiveClick(DialogInterface dialog) {
                            // Retry runs init again with the stored listeners, then replays any
                            // login that was deferred while this dialog was open, using the saved
                            // platform.
                            initPending = false;
                            initFailDialog = null;
                            init(ContextUtil.getGameActivity(), gameListener, adListener);
                            if (loginPending) {
                                loginPending = false;
                                login(ContextUtil.getCurrentActivity(),platformDef);
                            }
                        }

                        @Override
                        public void onDialogNegativeClick(DialogInterface dialog) {
                            // Leaves init pending so that onActivityResumed retries it when the
                            // user comes back from the network settings.
                            initPending = true;
                            initFailDialog = null;
                            NetworkUtils.toWifiSettings(ContextUtil.getCurrentActivity());
                        }
                    });
            // Non-cancelable, so the user has to pick retry or network settings.
            initFailDialog.setCancelable(false);
            initFailDialog.showDialog(ContextUtil.getGameActivity());
        } else {
            initPending = true;
        }
    }

    /**
     * An open init dialog takes priority: the login is only marked pending, to be replayed after
     * the init retry or on resume. Otherwise any older login dialog is dismissed and replaced by a
     * new non-cancelable one.
     */
    private void showLoginFailDialog(int code, String msg) {
        if (null != initFailDialog) {
            loginPending = true;
            return;
        }
        if (null != loginFailDialog) {
            loginFailDialog.dismissDialog();
            loginFailDialog = null;
        }
        String content = ResourceUtil.findStringByName(ContextUtil.getGameActivity(),"tips_login_failed");
        if (code == InitStatusCode.FAIL_NONETWORK.getCode()) {
            if (!TextUtils.isEmpty(msg)) {
                content = msg;
            }
        }
        loginFailDialog = LyAlertDialog.newInstance(
                content,
                ResourceUtil.findStringByName(ContextUtil.getGameActivity(),"tips_init_try"), ResourceUtil.findStringByName(ContextUtil.getGameActivity(),"tips_init_towifi"), new LyDialog.DialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogInterface dialog) {
                        // Retry logs in again with the platform saved by login.
                        loginPending = false;
                        loginFailDialog = null;
                        login(ContextUtil.getCurrentActivity(),platformDef);
                    }

                    @Override
                    public void onDialogNegativeClick(DialogInterface dialog) {
                        // A pending init is restarted at once. The login stays pending so that
                        // onActivityResumed replays it when the user returns from the network
                        // settings.
                        if (initPending) {
                            initPending = false;
                            init(ContextUtil.getGameActivity(), gameListener, adListener);
                        }
                        loginPending = true;
                        loginFailDialog = null;
                        NetworkUtils.toWifiSettings(ContextUtil.getGameActivity());
                    }
                });
        loginFailDialog.setCancelable(false);
        loginFailDialog.showDialog(ContextUtil.getGameActivity());
    }

    /**
     * The exit dialog currently shown. While it is non-null a second one is refused; it is cleared
     * by its buttons and when the game activity is destroyed.
     */
    private LyAlertDialog exitDialog;

    @Override
    public void showExitDialog(final Activity activity) {
        if (LoadingDialog.isShowing()) {
            return;
        }
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (null != exitDialog) {
            return;
        }
        String exitCancelText = ResourceUtil.findStringByName("dl_btn_exit_cancel");
        String exitOkText = ResourceUtil.findStringByName("dl_btn_exit_ok");
        
        exitDialog = LyAlertDialog.newInstance(ResourceUtil.findStringByName("tips_exit"), exitOkText, exitCancelText, new LyDialog.DialogListener() {
            @Override
            public void onDialogPositiveClick(DialogInterface dialog) {
                exitDialog = null;
                // Confirming posts onGameExit on the bus first, then reports onExit(0) through the
                // internal listener, which passes it to the game if gameListener is set.
                SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameExit).activity(activity).build());
                getListener().onExit(0);
            }

            @Override
            public void onDialogNegativeClick(DialogInterface dialog) {
                exitDialog = null;
            }
        });
        exitDialog.setCancelable(true);
        exitDialog.showDialog(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onRequestPermissionsResult).activity(activity)
                .requestCode(requestCode).permissions(permissions).grantResults(grantResults).build());
    }


    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameWindowFocusChanged).activity(activity).hasFocus(hasFocus).build());
    }

    @Override
    public void onBackPressed(Activity activity) {
        SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityBackPressed).activity(activity).build());
    }

    @Override
    public void rateUs(final Activity activity) {
        String rateUsCancelText = ResourceUtil.findStringByName("dl_btn_rateus_cancel");
        String rateUsOkText = ResourceUtil.findStringByName("dl_btn_rateus_ok");
        LyAlertDialog dialog = LyAlertDialog.newInstance(ResourceUtil.findStringByName("tips_rateus"), rateUsOkText, rateUsCancelText, new LyDialog.DialogListener() {
            @Override
            public void onDialogPositiveClick(DialogInterface dialog) {
                LyUtils.openMarketDetailPage(activity);
            }

            @Override
            public void onDialogNegativeClick(DialogInterface dialog) {
            }
        });

        dialog.setCancelable(false);
        dialog.showDialog(activity);
    }

    @Override
    public void trackEvent(String eventName, String eventToken,Map<String,String> extendParams) {
        AppEventsManager.getInstance().trackEvent(eventName,eventToken,extendParams);
    }

    @Override
    public void sensorsTrack(String eventName, Map<String, String> eventProperties) {
        DataManager.getInstance().sensorsTrack(eventName,eventProperties);
    }

    @Override
    public void openMarketDetailPage(Activity activity) {
        LyUtils.openMarketDetailPage(activity);
    }

    @Override
    public Object getConfig(String configKey, String type, Object defautValue) {
        return FirebaseRemoteConfigHelper.getInstance().getConfig(configKey,type,defautValue);
    }

    @Override
    public List<VerifiedSubsOrder> getVerifiedSubsOrders() {
        if (null == verifiedSubsOrders) {
            String json = SharedPreferencesUtils.getString("SP_VERIFIEDSUBSORDERS");
            if (!TextUtils.isEmpty(json)) {
                try {
                    verifiedSubsOrders = GsonUtil.getInstance().fromJson(json, new TypeToken<List<VerifiedSubsOrder>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null == verifiedSubsOrders) {
                verifiedSubsOrders = new ArrayList<>();
            }
        }
        return verifiedSubsOrders;
    }

    @Override
    protected void onGameActivityResumed(Activity activity) {
        if (useAdmobMediation) {
            AdmobManager.getInstance().onResume(activity);
        } else {
            IronSourceManager.getInstance().onResume(activity);
        }
    }

    @Override
    protected void onGameActivityPaused(Activity activity) {
        if (useAdmobMediation) {
            AdmobManager.getInstance().onPause(activity);
        } else {
            IronSourceManager.getInstance().onPause(activity);
        }
    }

    @Override
    public void showPrivacyPolicy(Activity activity) {
        String privacyPolicyUrl =ResourceUtil.findStringByName("url_privacypolicy");
        privacyPolicyUrl = (String)FirebaseRemoteConfigHelper.getInstance().getConfig("sdk_url_privacypolicy", "STRING", privacyPolicyUrl);
        createWebDialog(activity,privacyPolicyUrl,"file:///android_asset/privacyPolicy.html",null).show();
    }

    @Override
    public void showTermsOfService(Activity activity) {
        String termsOfServiceUrl = ResourceUtil.findStringByName("url_termsofservice");
        termsOfServiceUrl = (String)FirebaseRemoteConfigHelper.getInstance().getConfig("sdk_url_termsofservice","STRING",termsOfServiceUrl);
        createWebDialog(activity,termsOfServiceUrl,"file:///android_asset/termsOfService.html",null).show();
    }

    private void postRoleInfo(RoleInfo roleInfo) {
        if (null != roleInfo) {
            if (TextUtils.isEmpty(roleInfo.getPlatformUId()) || TextUtils.isEmpty(roleInfo.getServerId()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
                RuntimeException exception = new RuntimeException("PlatformUId 、 ServerId和RoleId不能为空");
            }
        }
        // Posted even for a null role, which is how logout and a failed login announce that the
        // role is gone.
        SdkEventManager.postEvent(new UpdateRoleInfoEvent(roleInfo));
    }

    @Override
    public void showRewardedVideo(final String advertName) {
        runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (useAdmobMediation) {
                            AdmobManager.getInstance().showRewardedVideo(advertName);
                        } else {
                            IronSourceManager.getInstance().showRewardedVideo(advertName);
                        }
                    }
                }
        );
    }

    @Override
    public void showInterstitial(final String advertName) {
        runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (useAdmobMediation) {
                            AdmobManager.getInstance().showInterstitial(advertName);
                        } else {
                            IronSourceManager.getInstance().showInterstitial(advertName);
                        }
                    }
                }
        );
    }

    @Override
    public void showOfferwall(final String advertName) {
        runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (useAdmobMediation) {
                           AdmobManager.getInstance().showOfferwall(advertName);
                        } else {
                            IronSourceManager.getInstance().showOfferwall(advertName);
                        }
                    }
                }
        );
    }

    @Override
    public void createBanner(final Activity activity, final int width, final String placementName, final int gravity) {
        runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (useAdmobMediation) {
                            AdmobManager.getInstance().createBanner(activity, width, placementName, gravity);
                        } else {
                            IronSourceManager.getInstance().createBanner(activity, width, placementName, gravity);
                        }
                    }
                }
        );
    }

    @Override
    public void destroyBanner() {
        runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (useAdmobMediation) {
                            AdmobManager.getInstance().destroyBanner();
                        } else {
                            IronSourceManager.getInstance().destroyBanner();
                        }
                    }
                }
        );
    }

    @Override
    public void setAdUserProperty(final ArrayMap<String, String> userProperty) {
        runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        FirebaseManager.getInstance().setUserProperty(userProperty);
                        if (!useAdmobMediation) {
                            IronSourceManager.getInstance().setIronSourceSegment(userProperty);
                        }
                    }
                }
        );
    }

    /**
     * Queues the runnable on RunnableHandler's main queue, which is how init and every ad method
     * reach the ad SDKs on the main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        RunnableHandler.runOnMainQueue(runnable);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if(GAMEACTIVITYCLAZZ == activity.getClass()){
            SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityCreate).activity(activity).build());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if(GAMEACTIVITYCLAZZ == activity.getClass()){
            SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityStart).activity(activity).build());
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if(GAMEACTIVITYCLAZZ == activity.getClass()){
            gameActivityResumed = true;
            SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityResume).activity(activity).build());
            onGameActivityResumed(activity);
            if (null != initFailDialog) {
                initFailDialog.dismissDialog();
                initFailDialog = null;
            }
            if (initPending) {
                initPending = false;
                init(activity, gameListener, adListener);
            }
            if (null != loginFailDialog) {
                loginFailDialog.dismissDialog();
                loginFailDialog = null;
            }
            if (loginPending) {
                loginPending = false;
                login(activity, platformDef);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if(GAMEACTIVITYCLAZZ == activity.getClass()){
            SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityPause).activity(activity).build());
            onGameActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if(GAMEACTIVITYCLAZZ == activity.getClass()){
            SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityStop).activity(activity).build());
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if(GAMEACTIVITYCLAZZ == activity.getClass()){
            destroyBanner();
            SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onGameActivityDestroy).activity(activity).build());
            releaseActivity(activity);
        }
    }


    /**
     * Registration with the bus happens before mInternalListener is assigned, and onSdkEvent skips
     * events while that listener is still null.
     */
    private LySDKManager() {
        SdkEventManager.register(this);
        useAdmobMediation = ResourceUtil.findBoolByName("useAdmobMediation",false);
        // Most callbacks just forward to gameListener when it is set. Init and login failures are
        // not forwarded to the game; they open the retry dialogs. The success callbacks clear the
        // matching pending flag.
        mInternalListener = new SdkListener() {
            @Override
            public void onInitSuccess() {
                initPending = false;
                if (null != gameListener) {
                    try {
                        // An exception thrown by the game's init callback is caught and printed,
                        // so it does not propagate out of the internal listener.
                        gameListener.onInitSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onInitFail(int code, String msg) {
                showInitFailDialog(code,msg);
            }


            @Override
            public void onLogin(String platformUId, String platformToken) {
                loginPending = false;
                if (null != gameListener) {
                    gameListener.onLogin(platformUId, platformToken);
                }
            }

            @Override
            public void onLoginFail(int code, String msg) {
                showLoginFailDialog(code, msg);
            }

            @Override
            public void onLogoutSuccess() {
                if (null != gameListener) {
                    gameListener.onLogoutSuccess();
                }
            }

            @Override
            public void onLogoutFail() {
                if (null != gameListener) {
                    gameListener.onLogoutFail();
                }
            }

            @Override
            public void onExit(int status) {
                if (null != gameListener) {
                    gameListener.onExit(status);
                }
            }

            @Override
            public void onPaySuccess(String gameExt) {
                if (null != gameListener) {
                    gameListener.onPaySuccess(gameExt);
                }

            }

            @Override
            public void onPayFail(String gameExt, int code, String errMsg) {
                if (null != gameListener) {
                    gameListener.onPayFail(gameExt, code, errMsg);
                }
            }

            @Override
            public void onQueryOrderSuccess(List<HistoryOrder> orderList) {
                if (null != gameListener) {
                    gameListener.onQueryOrderSuccess(orderList);
                }
            }

            @Override
            public void onQueryOrderFail() {
                if (null != gameListener) {
                    gameListener.onQueryOrderFail();
                }

            }

            @Override
            public void onShareSuccess(String platform) {
                if (null != gameListener) {
                    gameListener.onShareSuccess(platform);
                }

            }

            @Override
            public void onShareCancel(String platform) {
                if (null != gameListener) {
                    gameListener.onShareCancel(platform);
                }
            }

            @Override
            public void onShareError(String platform) {
                if (null != gameListener) {
                    gameListener.onShareError(platform);
                }
            }
        };
    }

}
