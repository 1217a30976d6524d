/*
 * Collects the OS version, device model, channel ID, package name and unique ID into one shared
 * object. The build fields are read once, when the holder class first creates the instance. The
 * fields that need a context are filled lazily on a getInstance call made after ContextUtil has an
 * application context.
 */
package com.brirator.core.common.entity;

import android.content.Context;
import android.os.Build;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.FileUtil;
import com.brirator.core.common.util.ResourceUtil;

/**
 * 设备与应用的基础信息，由 Gson 序列化后随请求发送
 */
public class BasicInfo {

    /**
     * 系统版本
     */
    private String osVersion;

    /**
     * 手机型号
     */
    private String model;

    /**
     * 渠道 ID
     */
    private int channelId;

    /**
     * 应用包名
     */
    private String packageName;

    /**
     * 设备唯一 ID
     */
    private String uniqueId;

    /**
     * The device fields are read here; the fields that need the application context are filled
     * later by loadContextInfo.
     */
    private BasicInfo() {
        osVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
    }

    private static class BasicInfoHolder {
        /**
         * The JVM initialises this holder class, and so creates the single instance, only on the
         * first getInstance call.
         */
        private static final BasicInfo instance = new BasicInfo();
    }

    public static BasicInfo getInstance() {
        // Every call rechecks the context fields. Callers that arrive before a context exists get
        // a null packageName and uniqueId and a channelId of 0.
        BasicInfo basicInfo = BasicInfoHolder.instance;
        basicInfo.loadContextInfo();
        return basicInfo;
    }

    /**
     * Fills channelId, uniqueId and packageName once ContextUtil has an application context.
     * Before that it does nothing, so a later call tries again. packageName is set last and marks
     * the fields as loaded.
     */
    private void loadContextInfo() {
        Context context = ContextUtil.getApplicationContext();
        if (null != packageName || null == context) {
            return;
        }
        // The channel ID comes from an integer resource looked up by name, so it differs per build
        // flavour rather than per device.
        channelId = ResourceUtil.findIntegerByName("lyChannelId");
        uniqueId = FileUtil.readUniqueId(context);
        packageName = context.getPackageName();
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getModel() {
        return model;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
