/*
 * Answers whether the device has a connected network and whether it is Wi-Fi, using the active
 * network reported by ConnectivityManager. It also opens the Wi-Fi settings screen, or the general
 * settings screen when Wi-Fi settings are unavailable. Both checks share one lookup of the active
 * network.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态工具类
 */
public class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvaiable(Context context) {
        NetworkInfo network = getActiveNetworkInfo(context);
        // A null NetworkInfo means there is no default network, which counts as unavailable, the
        // same as a network that exists but is not connected.
        return network != null && network.isConnected();
    }

    /**
     * 当前已连接的网络是否为 WIFI
     */
    public static boolean isWifiNetWork(Context context) {
        NetworkInfo network = getActiveNetworkInfo(context);
        // Only the active network is checked. If mobile data is the default route, this is false
        // even when Wi-Fi is also on.
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 打开系统 WIFI 设置页，没有时打开系统设置页
     */
    public static void toWifiSettings(Context context) {
        try {
            // The Wi-Fi settings screen is tried first. Only if no activity handles it does the
            // code fall back to the general settings screen, and a second failure is only printed.
            context.startActivity(settingsIntent(context, Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(settingsIntent(context, Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    private static Intent settingsIntent(Context context, String action) {
        Intent intent = new Intent(action);
        // Starting from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
