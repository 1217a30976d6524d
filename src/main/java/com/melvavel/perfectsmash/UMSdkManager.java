/*
 * Wraps the analytics game agent. init sets the game scenario, starts the common SDK with the key
 * and channel, and turns on its log. The Event methods then send events with the context saved by
 * init, so init must be called first.
 */
package com.melvavel.perfectsmash;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMU3DCommonSDK;

import java.util.Map;

public class UMSdkManager {

    private Context context;
	private UMGameAgent agent;

    public void init(Context context, String umengKey, String channel) {
    	this.context = context;
    	MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_DUM_GAME);
    	UMU3DCommonSDK.init(context, umengKey, channel, 1, "YOUR_UMENG_PUSH_SECRET");
		UMU3DCommonSDK.setLog(true);
    }
    
    public void Event(String eventID){
    	UMGameAgent.onEvent(context,eventID);
    }
    
    public void Event(String eventID, String label){
    	UMGameAgent.onEvent(context,eventID,label);
    }
    
    /**
     * Static, so it needs no init on this object; the caller supplies the context, and params go
     * to the agent as event attributes.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> params){
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId, params);
    }
    
}
