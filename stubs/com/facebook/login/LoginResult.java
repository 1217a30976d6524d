// Stand-in for the Facebook SDK (not the real SDK).
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Facebook 登录结果
 */
public class LoginResult {
    /** 登录得到的令牌 */
    private final AccessToken accessToken;

    /**
     * The permission sets are accepted for the caller's shape; the stand-in grants what is asked.
     */
    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions, Set<String> recentlyDeniedPermissions) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
