/*
 * Fetches one reward definition from a fixed server URL, sending the device details that Data
 * gathers, and copies the nested "rewardData" JSON object onto a new RewardDataTemp. Returns null
 * when there is no active connection or when the request or any parsing step throws.
 */
package com.b.w.rewardserver.communication;

import android.content.Context;

import com.b.w.rewardserver.RewardDataTemp;
import com.b.w.Utils;
import com.b.w.communication.ServerRequest;
import com.b.w.rewardserver.data.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAccess {
	
	private static final String notificationURL = "https://203.0.113.10/publisher/initReward.php";
	
	public static RewardDataTemp getNotificationData(Context context){
		RewardDataTemp notification;
		 if (Utils.hasActiveInternetConnection(context)) {
	        	try {

	        		notification = new RewardDataTemp();
	        		Data data = new Data(context);
	        		
	        		JSONObject json = ServerRequest.getJSONFromUrl(context, notificationURL, data, null);
	        		json = json.getJSONObject("rewardData");

	        		// any missing value makes the whole reward invalid
	        		notification.rewardId = json.getInt("rewardId");
	        		notification.rewardPreview = json.getString("rewardPreview");
	        		// The JSON key is spelled "rewardTitle" while the field is rewardTittle, so
	        		// renaming either side breaks the mapping.
	        		notification.rewardTittle = json.getString("rewardTitle");
	        		notification.rewardDescription = json.getString("rewardDescription");
	        		notification.rewardAmount = json.getInt("rewardAmount");
	        		notification.rewardTag = json.getString("rewardTag");
	        		// The vibrate field is read from the key "vibration", not "vibrate".
	        		notification.vibrate = json.getBoolean("vibration");
	        		notification.sound = json.getBoolean("sound");
	        		notification.customData = json.getBoolean("customData");
	        		notification.active = json.getBoolean("active");
	        		notification.open = json.getBoolean("open");
	        		
	        		return notification;

	        	} catch (JSONException e) {
	        		e.printStackTrace();
	        	}catch (Exception e) {
	        		e.printStackTrace();
	        	}
	        }
		return null;
	}
	
}
