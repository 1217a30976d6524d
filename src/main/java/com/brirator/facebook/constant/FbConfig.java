/*
 * Holds the SharedPreferences key for the Facebook login flag; no instances.
 */
package com.brirator.facebook.constant;

/**
 * Facebook 模块配置
 */
public final class FbConfig {

    /**
     * SharedPreferences 键：Facebook 是否已登录
     */
    public static final String SP_FLAG_LOGIN = "fb_flag_login";

    private FbConfig() {
    }
}
