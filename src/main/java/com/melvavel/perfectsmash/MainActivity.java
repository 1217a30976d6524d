/*
 * Unity player activity whose public methods give the game vibration, closing, build and package
 * details, configuration flags and event forwarding to the Adjust and Firebase managers. onCreate
 * caches the vibrator service and this package's PackageInfo, and the vibration and version
 * methods read those fields, so they depend on onCreate having run. A static reference to the
 * current instance backs getContext.
 */
package com.melvavel.perfectsmash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.Nullable;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.util.LyLog;
import com.brirator.firebase.FirebaseManager;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {


	 Vibrator vibrator;

	 private static Context mContext;
	 
	 private boolean isAdTest = false;
	 private static boolean isAdDebug = false;
	 
	 private boolean isAdjustTest = false;
	 private boolean isAdjustLog = false;
	 
	 private boolean isFireBaseDebug = false;
	 
	PackageInfo packInfo = null;


    @Override 
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Static reference to this activity, replaced on every onCreate and cleared when it is destroyed.
		mContext = this;
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		try {
			// Flags 0 request only the basic package data; on NameNotFoundException packInfo stays
			// null.
			packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


	public static Context getContext() {
		return mContext;
	}
    
	/**
	 * Sends CloseGame to the Unity object CallbackHandler before finishing. On API 21 and later
	 * finishAndRemoveTask also drops the task from recents, while older versions only finish. A
	 * null argument does nothing.
	 */
	public void closeActivity(final Activity mainActivity) {
		if (mainActivity != null) {
			UnityPlayer.UnitySendMessage("CallbackHandler","CloseGame","");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mainActivity.finishAndRemoveTask();
			} else {
				mainActivity.finish();
			}
		}
	}
	
    /**
     * Finishes the activity, then ends the whole process with System.exit(0), so no code after
     * this call runs.
     */
    public void closeGame() {
        finish();
        System.exit(0);
    }   
	
	
	/**
	 * Plays the pattern once, because repeat index -1 means no repeat; entries alternate wait and
	 * vibrate times in milliseconds, e.g. {0, 100, 50, 100} gives two 100 ms buzzes 50 ms apart.
	 */
	public boolean showVibrator(long pattern[]) {
		this.vibrator.vibrate(pattern,-1);
	
		
		return true;
	}
	
	/**
	 * Vibrates at once for timer milliseconds.
	 */
	public void showVibratorNoDelay(long timer) {
		this.vibrator.vibrate(timer);	
	}
	
		
	public boolean cancelVibrator() {
		this.vibrator.cancel();
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it, so a late
        // onDestroy from an old activity leaves the current one in place.
        if (mContext == this) {
            mContext = null;
        }
    }

	/**
	 * Index 0 holds the device id and index 1 the MAC, both from the analytics DeviceConfig
	 * helper; with a null context or any exception the unfilled slots stay null.
	 */
	public static String[] getTestDeviceInfo(Context context){
		String[] devInfos = new String[2];
		try{
			if(context != null){
				devInfos[0] = DeviceConfig.getDeviceIdForGeneral(context);
				devInfos[1] = DeviceConfig.getMac(context);
				Log.d("[snow]","=================== deviceInfo[0] = "+devInfos[0]+" ,deviceInfo[1]="+devInfos[1]);
			}
		}catch (Exception e){

		}
		return devInfos;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The static and instance getters return the same isAdDebug field, which starts as false.
	 */
	public static boolean getIsAdStaticDebug(){
			return isAdDebug;
	}

	public boolean getIsAdDebug(){
		return isAdDebug;
	}

	public boolean getIsAdTest(){
		return isAdTest;
	}


	public String getGoogleAdsID(){
		return "";
	}

	/**
	 * These read AppApplication's static fields at call time, so they return whatever values are
	 * set there.
	 */
	public boolean getIsUmTest(){
		return AppApplication.isUmTest;
	}

	public boolean getIsUmDebug(){
		return AppApplication.isUmDebug;
	}

	public String getUmAppkey(){
		return AppApplication.umAppkey;
	}
	
	public String getVersion() { 
    	 return packInfo.versionName;
	 }

	 /**
	  * From API 28 the long version code is used, and older versions use the int versionCode;
	  * either way the result is a decimal string.
	  */
	 public String getBuildId() { 
		 String version = "";
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			 version = String.valueOf(packInfo.getLongVersionCode());
		 } else {
			 version = String.valueOf(packInfo.versionCode);
		 }
		 return version;
   }
	
   public String getPackName() {
 	   return packInfo.packageName;
   }
   
   public String getChannel() {
	   	return "Android";
	   }
	   
    public String getUmChannel() {
		    return "";
    }
	public boolean getDeviceId_2(){
		return true;
	}
   
   public void OnPringLog(String log){
	   LyLog.d(log);
   }
   
   public void initAdjust(){

   }
   
   public void adjustEvent(String eventToken){
	   AdjustManager.getInstance().onEventAction(eventToken);
   }
   
   /**
    * Keys and values are paired by index, so values must be at least as long as keys and any extra
    * values are ignored. LinkedHashMap keeps the given key order, and a repeated key keeps its
    * first position with its last value.
    */
   public void adjustEventParam(String eventToken,String[] keys,String[] values){
	   Map<String, String> params = new LinkedHashMap<>();
	   for (int i = 0; i < keys.length; i++) params.put(keys[i], values[i]);
	   AdjustManager.getInstance().onEventAction(eventToken, params);
   }

   /**
    * Same index pairing as adjustEventParam, packed into a Bundle of strings; a repeated key keeps
    * the last value.
    */
   public void fireBaseOnEvent(String name,String[] keys,String[] values){
	   Bundle params = new Bundle();
	   for (int i = 0; i < keys.length; i++) params.putString(keys[i], values[i]);
	   FirebaseManager.getInstance().sendFirebaseEvent(name, params);
   }

   public String getABTestValue(String keyName){
		return "1";
   }

   public boolean isABTestKey(String keyName,String valueName){
   		return false;
   }



   
}
