// Stand-in for the Facebook SDK (not the real SDK): the current token, and the test account a login signs in with.
package com.facebook;

/**
 * Facebook 访问令牌
 */
public final class AccessToken {

    /** 当前令牌，未登录时为 null */
    private static volatile AccessToken currentAccessToken;
    /** 测试账号：登录时使用，未设置时登录被取消 */
    private static volatile AccessToken testAccount;

    /** 令牌字符串 */
    private final String token;
    /** 用户 id */
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        // Held only in memory, so it is null after a restart, while the Facebook SDK reloads the
        // cached token.
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    /**
     * Tokens of the stand-in do not expire, so any current token is active.
     */
    public static boolean isCurrentAccessTokenActive() {
        return currentAccessToken != null;
    }

    /**
     * 测试或示例用：设置登录时使用的账号，userId 为 null 表示没有账号
     */
    public static void setTestAccount(String userId, String token) {
        testAccount = userId == null ? null : new AccessToken(token, userId);
    }

    /**
     * 测试账号，未设置时为 null
     */
    public static AccessToken getTestAccount() {
        return testAccount;
    }
}
