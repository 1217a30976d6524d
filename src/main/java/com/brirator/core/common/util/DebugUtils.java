/*
 * Decides whether SDK logging is on and whether the SDK runs in the dev environment. Creating the
 * singleton calls FileUtil.initLogFile, which, when storage write permission is granted, reads
 * key=value pairs from the debug file into the static map through loadDebugMap. An openLog value
 * of "1" there forces logging on, overriding enableLog(false).
 */
package com.brirator.core.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * 调试配置，读取本地debug文件中的日志开关以及sdk环境
 *
 */
public class DebugUtils {
    private boolean enableLog = false;
    private static DebugUtils instance;
    private String environment;

    private static HashMap<String, String> debugMap;
    private DebugUtils() {
        FileUtil.initLogFile(ContextUtil.getApplicationContext());
    }

    public static void loadDebugMap() {
        try {
            debugMap = FileUtil.readFile(FileUtil.getLogFile());
        } catch (Exception e) {
            Log.d(LyLog.TAG, "获取debug标示失败");
        }
    }

    public static DebugUtils getInstance() {
        if (instance == null) {
            instance = new DebugUtils();
        }
        return instance;
    }

    public boolean isEnableLog() {
        if (debugMap != null) {
            // 日志配置读取为1即表示要打开日志
            String openLog = debugMap.get("openLog");
            if (!TextUtils.isEmpty(openLog) && "1".equals(openLog)) {
                // Sticky: once set true here, later calls never turn it back off.
                enableLog = true;
            }
        }
        return enableLog;
    }

    public void enableLog(boolean enableLog) {
        if (debugMap != null) {
            //日志配置读取为1即表示要打开日志
            String openLog = debugMap.get("openLog");
            if (!TextUtils.isEmpty(openLog) && "1".equals(openLog)) {
                this.enableLog = true;
                return;
            }
        }
        this.enableLog = enableLog;
    }

    public boolean isDebugMode() {
        if (TextUtils.isEmpty(environment)) {
            // Looked up once and cached; a value such as " dev " or "DEV" still counts as dev
            // because of the trim and case-insensitive compare.
            environment = ResourceUtil.findStringByName("sdk_environment");
        }
        return "dev".equalsIgnoreCase(environment.trim());
    }
}
