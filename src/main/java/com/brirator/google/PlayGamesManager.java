/*
 * Process-wide holder for the Play Games account. The single instance is made lazily through the
 * holder class, written by setGamesSignInAccount after each sign-in, and reset to null by clean()
 * on logout.
 */
package com.brirator.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Play Games 帐号管理：保存 GoogleManager 登录得到的游戏帐号。
 */
public class PlayGamesManager {

    /**
     * 游戏登录帐号，未登录或没有 games_app_id 时为 null
     */
    private GoogleSignInAccount gamesSignInAccount;

    /**
     * The JVM initializes this class on the first getInstance call, so the single instance is
     * created once and thread-safely.
     */
    private static class PlayGamesManagerHolder {
        private static final PlayGamesManager instance = new PlayGamesManager();
    }

    public static PlayGamesManager getInstance() {
        return PlayGamesManagerHolder.instance;
    }

    private PlayGamesManager() {
    }

    /**
     * Called on every sign-in result, with null when sign-in failed or no games app id is set.
     */
    public void setGamesSignInAccount(GoogleSignInAccount account) {
        gamesSignInAccount = account;
    }

    /**
     * 登出时清除帐号
     */
    public void clean() {
        gamesSignInAccount = null;
    }
}
