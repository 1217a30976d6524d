/*
 * Builds server URLs by appending a path to a base address read from a string resource; neither
 * method uses its BasicInfo argument.
 */
package com.brirator.task.constant;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.util.ResourceUtil;

/**
 * 服务器地址配置
 */
public final class TaskConfig {

    private TaskConfig() {
    }

    /**
     * SDK 服务器地址：string 资源 url_sdkserver（不带结尾斜杠）加上以 "/" 开头的 path。
     * basicInfo is accepted for the callers' sake and does not change the URL.
     */
    public static String buildUrl(String path, BasicInfo basicInfo) {
        return ResourceUtil.findStringByName("url_sdkserver") + path;
    }

    /**
     * 支付服务器地址：string 资源 url_payserver 加上 path。
     */
    public static String buildPayUrl(String path, BasicInfo basicInfo) {
        // No slash is added between base and path, so path needs its own leading one.
        return ResourceUtil.findStringByName("url_payserver") + path;
    }
}
