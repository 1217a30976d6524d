/*
 * Feeds SDK events into the analytics tracker. The singleton registers itself with SdkEventManager
 * when getInstance first builds it, and its main-thread subscribers then pass work to
 * SaTrackManager. Track events get their code and description merged into their properties before
 * sending. Role updates, successful account results and setPlatformUId store values on
 * SaTrackManager, which adds them to later track calls.
 */
package com.brirator.data;

import android.text.TextUtils;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataManager {

	private static DataManager instance = null;

	private DataManager() {
		SdkEventManager.register(this);
	}

	/**
	 * Built on first call. Because the constructor registers with the event bus, none of the
	 * handlers below receive events until this has been called once.
	 */
	public static DataManager getInstance() {
		if(instance == null) {
			instance = new DataManager();
		}
		return instance;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTrackEvent(TrackEvent event) {
		Map<String, String> data = null;
		try {
			data = event.properties;
		} catch (Exception e) {
			LyLog.e(e.getMessage());
		}
		// Both fields must be non-empty, or the properties pass unchanged. For example, code "E1"
		// and description "timeout" with null properties give a new map holding just those two
		// keys.
		if (!TextUtils.isEmpty(event.code) && !TextUtils.isEmpty(event.description)) {
			if (data == null) {
				data = new HashMap<>();
			}
			// When the event already carried properties, these keys are written into that same map
			// object, not a copy.
			data.put("code", event.code);
			data.put("description", event.description);
		}
		// The event id comes from the event type. Data may still be null here, and track replaces
		// null with an empty map.
		SaTrackManager.getInstance(ContextUtil.getApplicationContext()).track(event.getEventType().eventId, data);
	}
	
	/**
	 * Sends directly without going through the event bus, with the same id and data handling as
	 * track.
	 */
	public void sensorsTrack(String eventId, Map<String, String> data) {
		SaTrackManager.getInstance(ContextUtil.getApplicationContext()).track(eventId, data);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
		SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setRoleInfo(event.getRoleInfo());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSdkAccountResultEvent(SdkAccountResultEvent event) {
		BaseResult res = event.getRes();
		// Only a success code stores the platform. Any other result leaves the previously stored
		// platform in place.
		if (AccountStatusCode.SUCCESS.getCode() == res.getCode()) {
			SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setLoginedPlatformDef(event.getAccountPlatform());
		}
	}
	
	public void setPlatformUId(String platformUId) {
		SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setPlatformUId(platformUId);
	}
}
