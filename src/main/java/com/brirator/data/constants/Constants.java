/*
 * Works out the analytics report URL once. A string resource gives the starting value, which is
 * passed to the Firebase remote config lookup under sdk_url_datareport along with it. The result
 * is then formatted with an integer resource.
 */
package com.brirator.data.constants;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.firebase.FirebaseRemoteConfigHelper;

public class Constants {
	private String serverUrl;
	private static Constants instance;

	private Constants() {
		serverUrl = ResourceUtil.findStringByName(ContextUtil.getApplicationContext(), "url_datareport");
		serverUrl = (String) FirebaseRemoteConfigHelper.getInstance().getConfig("sdk_url_datareport", "STRING", serverUrl);
		// The URL is a format string, and the integer briraTorId fills its placeholder.
		serverUrl = String.format(serverUrl, ResourceUtil.findIntegerByName("briraTorId"));
		LyLog.d("数据统计Url:" + serverUrl);
	}

	/**
	 * The URL is computed only in the constructor, so remote config changes after first use are
	 * not picked up.
	 */
	public static Constants getInstance() {
		if (instance == null) {
			instance = new Constants();
		}
		return instance;
	}

	public String getServerUrl() {
		return serverUrl;
	}
}
