/*
 * Re-registers the repeating reward-notification alarm on every broadcast this receiver gets,
 * restoring the schedule after it was cleared.
 */
package com.b.w.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BRR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Publisher SDK", "BootRe3ceiverReward");
        RewardsManager.initRewardNotificationAlarm(context);
    }

}
