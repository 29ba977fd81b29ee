/*
 * Static entry point that returns reward data fetched by DataAccess, or null on failure.
 */
package com.b.w.rewardserver;

import android.content.Context;

import com.b.w.rewardserver.communication.DataAccess;

public class RewardCustomData {
	public static RewardDataTemp getRewardCustomData(Context context){
		return DataAccess.getNotificationData(context);
	}
}
