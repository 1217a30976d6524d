/*
 * Wraps the Sensors Data SDK. The first getInstance call sets up the shared SensorsDataAPI with
 * the report URL from Constants and the debug log flag. Then track builds each event's property
 * map and sends it. Role info, a fallback platformUId and the login platform are fields set
 * through DataManager, and track merges them into every event's properties.
 */
package com.brirator.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.data.constants.Constants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 使用神策数据统计SDK为游戏数据统计
 */
class SaTrackManager {

	private static SaTrackManager instance;

	private SaTrackManager() {
	}

	/**
	 * The context is used only on the first call, and later calls ignore it.
	 */
	static SaTrackManager getInstance(Context context) {
		if (instance == null) {
			instance = new SaTrackManager();
			initSensorsData(context);
		}
		return instance;
	}

	static void initSensorsData(Context context) {
		String serverUrl = Constants.getInstance().getServerUrl();
		Log.d("LyLog", "sa_serverUrl = " + serverUrl);
		// This must run before track, which uses sharedInstance() without a context.
		SensorsDataAPI.sharedInstance(context, serverUrl);
		SensorsDataAPI.sharedInstance().enableLog(DebugUtils.getInstance().isEnableLog());
	}

	void track(String eventId, Map<String, String> data) {
		try {
			LyLog.d("saEvent Id  = " + eventId);
			if (data == null) {
				data = new HashMap<>();
			}
			// Role fields go in first and overwrite same-named keys the caller supplied.
			if (roleInfo != null) {
				data.put("platformUId", roleInfo.getPlatformUId());
				data.put("serverId", roleInfo.getServerId());
				data.put("roleId", roleInfo.getRoleId());
			}
			// Fallback only. With roleInfo null and platformUId "u1", the data gets platformUId
			// "u1". A non-empty id from roleInfo is kept.
			if(TextUtils.isEmpty(data.get("platformUId")) && !TextUtils.isEmpty(platformUId)) {
				data.put("platformUId", platformUId);
			}
			if(platformDef != null) {
				data.put("thirdId", "" + platformDef.getPlatformId());
			}
			// Sent with the serialized BasicInfo and a timestamp in whole seconds.
			JSONObject object = new JSONObject(data);
			SensorsDataAPI.sharedInstance().track(eventId, object, GsonUtil.getInstance().toJson(BasicInfo.getInstance()),
					System.currentTimeMillis() / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setPlatformUId(String platformUId) {
		this.platformUId = platformUId;
	}

	void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}
	
	public void setLoginedPlatformDef(PlatformDef platformDef) {
		this.platformDef = platformDef;
	}

	/**
	 * All three stay null until their setters are called, and a null field adds nothing to tracked
	 * data.
	 */
	private RoleInfo roleInfo;
	private String platformUId;
	private PlatformDef platformDef;
}
