/*
 * Singleton bridge between the SDK event bus and Google Sign-In. It handles GP-platform login and
 * logout requests that arrive as ThirdAccountEvent, and it tries a silent sign-in before falling
 * back to the interactive sign-in activity. That activity's result comes back as a LifecycleEvent
 * and is parsed in handleActivityResult. Each login outcome ends in onSignInResult, which stores
 * the account, forwards it to PlayGamesManager and posts a LOGIN_RES event carrying the bind id
 * captured at request time. Sign-in options switch to the games scope when a games app id is
 * present in the manifest.
 */
package com.brirator.google;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.login.ThirdAccountEvent;
import com.brirator.core.common.event.login.ThirdAccountResultEvent;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.google.constant.GpConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoogleManager {
    /**
     * Cached lazily by getGamesAppId; an empty result is read from meta-data again on every call.
     */
    private String gamesAppId;
    private String webClientId;
    /**
     * Bind id of the pending LOGIN_REQ, held until onSignInResult echoes it in the result event.
     */
    private String bindId;

    public String getGamesAppId() {
        if (TextUtils.isEmpty(gamesAppId)) {
            //获取应用级别的APP ID
            gamesAppId = ResourceUtil.getApplicationMetaData("com.google.android.gms.games.APP_ID");
        }
        return gamesAppId;
    }

    /**
     * Prefers the "google_login_web_client_id" string resource and falls back to
     * "default_web_client_id". As with the app id, an empty value is looked up again on the next
     * call.
     */
    public String getWebClientId() {
        if (TextUtils.isEmpty(webClientId)) {
            webClientId = ResourceUtil.findStringByName("google_login_web_client_id");
            if (TextUtils.isEmpty(webClientId)) {
                webClientId = ResourceUtil.findStringByName("default_web_client_id");
            }
        }
        return webClientId;
    }

    /**
     * The holder class defers construction to the first call, and JVM class initialisation makes
     * that construction happen exactly once.
     */
    public static GoogleManager getInstance() {
        return GoogleManagerHolder.INSTANCE;
    }

    private GoogleManager() {
        SdkEventManager.register(this);
        PlayGamesManager.getInstance();
    }

    /**
     * volatile so that writes made in Task callbacks are seen by other threads. The client is
     * built once and dropped in resetState, so the next sign-in rebuilds it.
     */
    private volatile GoogleSignInClient signInClient;
    private volatile GoogleSignInAccount signInAccount;

    /**
     * Without a games app id the account is hidden, so PlayGamesManager receives null even after a
     * successful sign-in.
     */
    public GoogleSignInAccount getGamesSignInAccount() {
        if (TextUtils.isEmpty(getGamesAppId())) {
            return null;
        }
        return signInAccount;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        switch (lifecycleEventType) {
            // Both SDK and game activity results are checked, because the sign-in intent is
            // started on whichever activity sent the LOGIN_REQ. handleActivityResult ignores any
            // request code other than RC_SIGN_IN.
            case onSdkActivityResult:
            case onGameActivityResult:
                handleActivityResult(event.getActivity(), event.getRequestCode(), event.getResultCode(), event.getData());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdAccountEvent(ThirdAccountEvent event) {
        // Events for other platforms are ignored here.
        if (event.getAccountPlatform() != PlatformDef.GP) {
            return;
        }
        switch (event.getEventType()) {
            case LOGIN_REQ: {
                signIn(event.getActivity(), event.getBindId());
                break;
            }
            case LOGOUT_REQ: {
                signOut(event.getActivity());
                break;
            }
        }
    }

    private GoogleSignInClient getSignInClient(Activity activity) {
        // The options are fixed when the client is first built. A later change in the games app id
        // has no effect until resetState clears the client.
        if (signInClient == null) {
            GoogleSignInOptions signInOptions;
            if (TextUtils.isEmpty(getGamesAppId())) {
                signInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
            } else {
                signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            }
            signInClient =
                    GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(signInOptions)
                            .requestEmail()
                            .requestId()
                            .requestIdToken(getWebClientId())
                            .build());
        }
        return signInClient;
    }

    private void signIn(final Activity activity, String bindId) {
        this.bindId = bindId;
        // Without Google Play services the request still gets an answer: a failure with a null
        // account and no exception, posted after 1.5 s.
        if (!LyUtils.isSupportGoogleServices(activity)) {
            RunnableHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSignInResult(null, null);
                }
            }, 1500L);
            return;
        }
        // 尝试静默登录
        getSignInClient(activity).silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    // 静默登录成功
                    onSignInResult(task.getResult(), null);
                } else {
                    // The interactive flow's result does not come to this listener; it arrives
                    // through onLifecycleEvent as an activity result with request code RC_SIGN_IN.
                    Intent signInIntent = getSignInClient(activity).getSignInIntent();
                    activity.startActivityForResult(signInIntent, GpConfig.RC_SIGN_IN);
                }
            }
        });

    }


    private void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == GpConfig.RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignInResult(account, null);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                LyLog.e("signInResult:failed code=" + e.getStatusCode());
                // The status code is passed on, so the failure event's description reads, for
                // example, "code=7" for a status code of 7.
                onSignInResult(null, e);
            }
        }
    }


    private void onSignInResult(GoogleSignInAccount googleSignInAccount, ApiException apiException) {
        // The account is replaced even on failure, so a failed attempt also clears any earlier
        // signed-in account.
        signInAccount = googleSignInAccount;
        PlayGamesManager.getInstance().setGamesSignInAccount(getGamesSignInAccount());
        if (googleSignInAccount != null) {
            SharedPreferencesUtils.setBoolean(GpConfig.FLAG_LOGIN, true);
            LyLog.d("Gp登录成功,UserId:" + googleSignInAccount.getId());

            SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                    .res(new BaseResult(AccountStatusCode.AUTHORIZED.getCode(), AccountStatusCode.AUTHORIZED.getDes()))
                    .loginPlatform(PlatformDef.GP)
                    .platformUid(googleSignInAccount.getId())
                    .platformToken(googleSignInAccount.getIdToken())
                    .bindId(bindId)
                    .build());

        } else {
            LyLog.d("Gp登录失败");

            SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                    .res(new BaseResult(AccountStatusCode.AUTHFAIL.getCode(), AccountStatusCode.AUTHFAIL.getDes()))
                    .des(apiException == null ? "" : "code=" + apiException.getStatusCode())
                    .loginPlatform(PlatformDef.GP)
                    .bindId(bindId)
                    .build());
        }
        // Cleared once the result is posted, so each bind id belongs to a single request.
        bindId = null;
    }


    /**
     * LOGOUT_RES is posted right away without waiting for revokeAccess to finish, and the
     * completion listener does nothing.
     */
    private void signOut(Activity activity) {
        LyLog.d("执行GP登出");
        SharedPreferencesUtils.setBoolean(GpConfig.FLAG_LOGIN, false);
        //登出
        getSignInClient(activity).revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });

        SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGOUT_RES)
                .res(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()))
                .loginPlatform(PlatformDef.GP)
                .build());
        // Also drops the cached client and account, so the next sign-in builds a fresh client and
        // starts without a stored account.
        resetState();
    }

    private void resetState() {
        PlayGamesManager.getInstance().clean();
        signInClient = null;
        signInAccount = null;
        bindId = null;
    }

    private static class GoogleManagerHolder {
        private static final GoogleManager INSTANCE = new GoogleManager();
    }

}
