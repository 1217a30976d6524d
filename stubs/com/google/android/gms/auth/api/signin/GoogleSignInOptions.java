// Stand-in for Google Sign-In (not the real SDK).
package com.google.android.gms.auth.api.signin;

/**
 * Google 登录选项
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, false, null);
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(true, false, false, null);

    /** 是否为游戏登录 */
    private final boolean games;
    /** 是否请求邮箱 */
    private final boolean email;
    /** 是否请求 id */
    private final boolean id;
    /** 请求 ID token 的服务器 client id，null 表示不请求 */
    private final String serverClientId;

    private GoogleSignInOptions(boolean games, boolean email, boolean id, String serverClientId) {
        this.games = games;
        this.email = email;
        this.id = id;
        this.serverClientId = serverClientId;
    }

    public boolean isGames() {
        return games;
    }

    public boolean isEmailRequested() {
        return email;
    }

    public boolean isIdRequested() {
        return id;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public static final class Builder {
        private final boolean games;
        private boolean email;
        private boolean id;
        private String serverClientId;

        public Builder(GoogleSignInOptions base) {
            games = base.games;
            email = base.email;
            id = base.id;
            serverClientId = base.serverClientId;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public Builder requestIdToken(String clientId) {
            serverClientId = clientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(games, email, id, serverClientId);
        }
    }
}
