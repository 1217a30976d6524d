// Stand-in for Google Sign-In (not the real SDK).
package com.google.android.gms.auth.api.signin;

/**
 * 已登录的 Google 账号
 */
public class GoogleSignInAccount {
    /** 账号 id */
    private final String id;
    /** ID token，未请求时为 null */
    private final String idToken;

    public GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
