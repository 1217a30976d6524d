/*
 * Constants for Google sign-in: the activity request code and the SharedPreferences key of the
 * login flag.
 */
package com.brirator.google.constant;

/**
 * Google 模块配置
 */
public final class GpConfig {

    /**
     * Google 登录的 startActivityForResult 请求码
     */
    public static final int RC_SIGN_IN = 9001;

    /**
     * SharedPreferences 键：Google 是否已登录
     */
    public static final String FLAG_LOGIN = "gp_flag_login";

    private GpConfig() {
    }
}
