/*
 * Starts the SR service on each broadcast, so every alarm tick or manual broadcast runs one
 * notification check.
 */
package com.b.w.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RN extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Publisher SDK", "RewardNotification");
		context.startService(new Intent(context, SR.class));
	}

}
