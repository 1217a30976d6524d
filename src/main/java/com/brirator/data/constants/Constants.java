package com.brirator.data.constants;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.firebase.FirebaseRemoteConfigHelper;

public class Constants {
	private String serverHost;
	private static Constants instance;

	private Constants() {
		serverHost = ResourceUtil.findStringByName(ContextUtil.getApplicationContext(), "url_datareport");
		// A remote config value replaces the bundled resource, which acts as the default.
		serverHost = (String) FirebaseRemoteConfigHelper.getInstance().getConfig("sdk_url_datareport", "STRING", serverHost);
		// The host is a format string, and the integer briraTorId fills its placeholder.
		serverHost = String.format(serverHost, ResourceUtil.findIntegerByName("briraTorId"));
		LyLog.d("数据统计Url:" + serverHost);
	}

	public static Constants getInstance() {
		if (instance == null) {
			instance = new Constants();
		}
		return instance;
	}

	public String getServerHost() {
		return serverHost;
	}
}
