/*
 * Runs the daily reward flow and schedules the periodic notification check. init stores the
 * callback, registers the alarm that broadcasts to RN, optionally fires that broadcast at once,
 * then grants a reward if at least a full day has passed since the last one. The LAST_REWARD_TAKED
 * and LAST_REWARD_NOTI_SHOWED timestamps live in default SharedPreferences and are also read by SR
 * to decide whether to notify. Each reward amount is drawn between the manifest's min and max
 * values.
 */
package com.b.w.reward;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RewardsManager {

	/**
	 * Host callbacks: addReward credits the amount, and showPopup returns true when the host
	 * showed its own popup, otherwise a default dialog is shown.
	 */
	public interface IRewardEvents {
		void addReward(int amount);

		boolean showPopup(String popupTittle, String popupMessage);
	}

	/**
	 * Assigned in init before the reward check; a null callback makes granting a reward throw
	 * NullPointerException.
	 */
	private static IRewardEvents events;

	public RewardsManager() {

	}

	public static void init(Activity act, boolean showRewardNotificationNowForTest, IRewardEvents iRewardsEvents) {
		events = iRewardsEvents;
		Context ctx = act.getApplicationContext();
		RewardsManager.initRewardNotificationAlarm(ctx);
		// The test flag sends the RN broadcast immediately instead of waiting for the alarm's
		// first tick about a minute later.
		if (showRewardNotificationNowForTest) {
			RewardsManager.showRewardNotification(ctx);
		}
		checkAndShowRewardForToday(ctx, act);
	}

	private static void checkAndShowRewardForToday(Context context, Activity act) {
		boolean showRewardToday = isShowRewardToday(context);

		if (showRewardToday) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor localEditor = pref.edit();
			// The timestamp is committed before crediting, so a later init the same day finds less
			// than a day elapsed and grants nothing, even if the callback throws.
			localEditor.putLong("LAST_REWARD_TAKED", System.currentTimeMillis());
			localEditor.commit();
			int amountReward = getReward(context);
			events.addReward(amountReward);
			
			ManifestInfo mi = ManifestInfo.getManifestInfo(context);
			String popupTittle = mi.popupTittle;
			String popupBody = mi.popupBody;
			
			// {0} becomes the amount and {1} the currency name; e.g. "You got {0} {1}" with 5 and
			// coins gives "You got 5 coins". A null body or currency name throws
			// NullPointerException.
			popupBody = popupBody.replace("{0}", String.valueOf(amountReward)).replace("{1}", mi.currencyName);

			boolean popupHandled = events.showPopup(popupTittle, popupBody);
			if (!popupHandled){
				RewardsManager.showAndroidPopup(context, popupTittle, popupBody, act);
			}
		}
	}

	/**
	 * True when no reward was ever recorded or at least a full 24 hours have passed; a
	 * calendar-day change alone does not count, e.g. 23:00 to 08:00 next morning is 0 days.
	 */
	public static boolean isShowRewardToday(Context context) {
		boolean showRewardToday = false;

		if (PreferenceManager.getDefaultSharedPreferences(context).contains("LAST_REWARD_TAKED")) {
			long daysElapsedSinceLastRewardTaken = RewardsManager.daysElapsedSinceLastRewardTaken(context);
			if (daysElapsedSinceLastRewardTaken >= 1) {
				showRewardToday = true;
			}

		} else {
			showRewardToday = true;
		}
		return showRewardToday;
	}

	public static long daysElapsedSinceLastRewardTaken(Context context) {
		long lastRewardTakenMillis = PreferenceManager.getDefaultSharedPreferences(context).getLong("LAST_REWARD_TAKED",
				0);

		long actualMillis = System.currentTimeMillis();

		long dif = actualMillis - lastRewardTakenMillis;
		// toDays truncates, so 47 hours gives 1; a clock set backwards gives 0 or below.
		long difDays = TimeUnit.MILLISECONDS.toDays(dif);
		return difDays;
	}

	/**
	 * Same truncated day count for the notification mark; with no mark stored, 0 is used and the
	 * count runs from the epoch.
	 */
	public static long daysElapsedSinceLastNotiRewardShowed(Context context) {
		long lastNotiShowedMillis = PreferenceManager.getDefaultSharedPreferences(context).getLong("LAST_REWARD_NOTI_SHOWED",
				0);

		long actualMillis = System.currentTimeMillis();

		long dif = actualMillis - lastNotiShowedMillis;
		long difDays = TimeUnit.MILLISECONDS.toDays(dif);
		return difDays;
	}

	/**
	 * The dialog is built on the activity's UI thread, and its neutral button only dismisses it.
	 */
	private static void showAndroidPopup(final Context context, final String popupTittle, final String popupBody, final Activity act) {
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ManifestInfo mi = ManifestInfo.getManifestInfo(context);				
				final AlertDialog rewardPopup = new AlertDialog.Builder(act).create();
				rewardPopup.setIcon(context.getApplicationInfo().icon);
				rewardPopup.setTitle(popupTittle);
				rewardPopup.setMessage(popupBody);
				rewardPopup.setButton(DialogInterface.BUTTON_NEUTRAL, mi.popupButtonText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						rewardPopup.dismiss();
					}
				});
				rewardPopup.show();
			}
		});

	}

	public static int getReward(Context context) {
		ManifestInfo mi = ManifestInfo.getManifestInfo(context);
		// With min 10 and max 20 the result is any integer from 10 to 20 inclusive.
		int reward = getRndInt(mi.minReward, mi.maxReward);
		return reward;
	}

	/**
	 * Shared generator for every reward draw.
	 */
	static Random _rnd = new Random();

	public static void initRewardNotificationAlarm(Context context) {
		Intent notificationIntent = new Intent(context, RN.class);

		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each call, so a
		// new registration replaces the existing alarm instead of adding another.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Calendar firstAlarmTime = Calendar.getInstance();
		firstAlarmTime.add(Calendar.MINUTE, 1);

		// Inexact repeat every 90 minutes (one hour plus half an hour), first about a minute from
		// now; RTC_WAKEUP lets it wake the device.
		am.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstAlarmTime.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * 1
				+ AlarmManager.INTERVAL_HALF_HOUR, sender);
	}

	private static void showRewardNotification(Context context) {
		context.sendBroadcast(new Intent(context, RN.class));
	}

	/**
	 * Returns an empty string if getPackageName throws.
	 */
	public static String getPackageName(Context context) {
		String packageName = "";
		try {
			packageName = context.getPackageName();
		} catch (Exception e) {

		}
		return packageName;
	}

	public static int getRndInt(int min, int max) {
		double d = _rnd.nextDouble();

		// Scales a uniform double in [0,1) by the span and rounds, so both bounds are reachable
		// but each endpoint gets half the chance of an interior value; e.g. min 10, max 20, d 0.97
		// gives round(9.7)+10 = 20.
		int rta = (int) Math.round((max - min) * d) + min;

		return rta;
	}

}
