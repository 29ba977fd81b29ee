/*
 * Builds and posts the reward notification on a background task each time the service starts. Data
 * from RewardCustomData is preferred; when it is absent or inactive, data is derived from manifest
 * settings, the local hour window and the reward and notification timestamps kept by
 * RewardsManager. The tap intent either launches the app's own entry activity with reward extras
 * or views the URI held in the tag. The service stops itself when the task finishes.
 */
package com.b.w.reward;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.Time;

import com.b.w.rewardserver.RewardCustomData;
import com.b.w.rewardserver.RewardDataTemp;

public class SR extends Service {
	Thread _thisThread = null;

	/** Called when the service is being created. */
	@Override
	public void onCreate() {

	}

	/** The service is starting, due to a call to startService() */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An AsyncTask keeps the data lookup and preference reads off the main thread, where
		// onStartCommand runs.
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				System.out.println("Service mrk executed");
				try {
					Context context = getApplicationContext();
					boolean rewardFromServer = true;
					NotificationData notData = getNotificationDataFromServer(context);
					// Falls back to the local manifest rules when server data is missing or
					// inactive; rewardFromServer records which source was used and travels as an
					// intent extra.
					if (notData == null || notData!=null && !notData.active) {
						rewardFromServer = false;
						notData = getNotificationData(context); 
					}

					// The local path leaves active false unless every time and day condition
					// passes.
					if (notData.active) {
						NotificationManager notMan = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));

						int icon = context.getApplicationInfo().icon;
						// This legacy constructor only carries the ticker text, time and defaults,
						// which are copied into the builder below.
						Notification n = new Notification(icon, notData.rewardPreview, System.currentTimeMillis());

						if (notData.vibrate) {
							n.defaults |= Notification.DEFAULT_VIBRATE;
						}

						if (notData.sound) {
							n.defaults |= Notification.DEFAULT_SOUND;
						}

						CharSequence contentTitle = notData.rewardTittle;
						CharSequence contentText = notData.rewardBody;
						Intent notificationIntent = null;
						// Without custom data the app's launch intent is used, which is null when
						// the package has no launcher activity; with custom data the tag is parsed
						// as a URI and opened with ACTION_VIEW.
						if (!notData.customData) {
							notificationIntent = getPackageManager().getLaunchIntentForPackage(
									RewardsManager.getPackageName(context));
							if (notificationIntent != null) {
								notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								notificationIntent.putExtra("openfromreward", true);
								notificationIntent.putExtra("rewardfromserver", rewardFromServer);
							}
						} else {
							notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notData.rewardTag));
						}

						// Request code 0 and flags 0 mean that when an earlier PendingIntent
						// matches this intent apart from extras, the earlier one is returned with
						// its original extras.
						PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
								0);

						// Re-creating a channel with an existing id does not reset it; the channel
						// and the channel-id builder require API 26.
						notMan.createNotificationChannel(new NotificationChannel("reward", "Reward", NotificationManager.IMPORTANCE_DEFAULT));
						n = new Notification.Builder(context, "reward").setSmallIcon(icon).setTicker(n.tickerText).setWhen(n.when).setDefaults(n.defaults)
								.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
						// Assigning rather than OR-ing replaces any flags the builder set, leaving
						// only auto-cancel.
						n.flags = Notification.FLAG_AUTO_CANCEL;
						// With open set, dismissing the notification fires the same intent as
						// tapping it.
						if (notData.open) {
							n.deleteIntent = contentIntent;
						}
						// Fixed id 2 makes each post replace the previous reward notification.
						notMan.notify(2, n);
					}
				} catch (Exception e) {
					System.out.println("Noti exception ");
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Stops the service after the task completes, whether or not a notification was
				// posted.
				stopSelf();
				super.onPostExecute(result);
			}

		};

		task.execute();

		return START_STICKY;
	}

	/** A client is binding to the service with bindService() */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** Called when The service is no longer used and is being destroyed */
	@Override
	public void onDestroy() {

	}

	/**
	 * Returns null when RewardCustomData has nothing; otherwise copies fields one to one, with
	 * rewardDescription becoming rewardBody.
	 */
	protected NotificationData getNotificationDataFromServer(Context context) {
		RewardDataTemp data = RewardCustomData.getRewardCustomData(context);
		NotificationData rta = null;
		if (data != null) {
			rta = new NotificationData();
			
			rta.active = data.active;
			rta.rewardPreview = data.rewardPreview;
			rta.rewardTittle = data.rewardTittle;
			rta.rewardBody = data.rewardDescription;
			rta.rewardTag = data.rewardTag;
			rta.sound = data.sound;
			rta.vibrate = data.vibrate;
			rta.customData = data.customData;
			rta.open = data.open;
		}
		return rta;
	}

	protected NotificationData getNotificationData(Context context) {
		NotificationData rta = new NotificationData();
		ManifestInfo mi = ManifestInfo.getManifestInfo(context);
		Time now = new Time();
		now.setToNow();
		Time rangeFrom = new Time();
		// Window bounds are today at hourToShowFrom:00 and hourToShowTo:00 local time; with 9 and
		// 21, 14:30 passes but exactly 09:00 or 21:00 fails since both comparisons are strict, and
		// a to-hour at or below the from-hour never matches.
		rangeFrom.set(0, 0, mi.hourToShowFrom, now.monthDay, now.month, now.year);

		Time rangeTo = new Time();
		rangeTo.set(0, 0, mi.hourToShowTo, now.monthDay, now.month, now.year);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor localEditor = pref.edit();
		// On first run the mark is set to today's window start, so the days-since-notification
		// count reads 0 until a full day passes.
		if (!pref.contains("LAST_REWARD_NOTI_SHOWED")) {
			localEditor.putLong("LAST_REWARD_NOTI_SHOWED", rangeFrom.toMillis(false));
			localEditor.commit();
		}

		if (now.after(rangeFrom) && now.before(rangeTo)) {
			if (RewardsManager.isShowRewardToday(context)) {

				long daysSinceLastRewardTaken = RewardsManager.daysElapsedSinceLastRewardTaken(context);
				long daysElapsedSinceLastNotiRewardShowed = RewardsManager.daysElapsedSinceLastNotiRewardShowed(context);

				// Eligible when the last reward was 1 to daysRepeatingRewardNotification days ago,
				// or the mark is daysInactiveToShowRewardNotification days old; e.g. repeat 3,
				// inactive 7: a reward 2 days ago passes, 5 days ago passes only with a mark 7 or
				// more days old.
				if ((daysSinceLastRewardTaken >= 1
						&& daysSinceLastRewardTaken <= mi.daysRepeatingRewardNotification)
						|| daysElapsedSinceLastNotiRewardShowed >= mi.daysInactiveToShowRewardNotification) {
					// Also needs a mark at least a day old and a last reward no more than
					// doNotShowRewardNotificationAfterDays ago; with no reward ever recorded that
					// count runs from the epoch.
					if (daysElapsedSinceLastNotiRewardShowed >= 1
							&& daysSinceLastRewardTaken <= mi.doNotShowRewardNotificationAfterDays) {
						int reward = RewardsManager.getReward(context);

						rta.rewardPreview = mi.adPreview;
						rta.rewardTittle = mi.adTittle;
						rta.rewardBody = mi.adBody;
						rta.sound = mi.sound;
						rta.vibrate = mi.vibrate;
						// Only {0} is filled, with a fresh random amount that is not credited
						// here.
						rta.rewardBody = rta.rewardBody.replace("{0}", String.valueOf(reward));
						rta.active = true;
						rta.open = false;

						// The mark is today's window start rather than now, so tomorrow's check at
						// a similar hour already reaches a full day; e.g. mark 09:00, next check
						// 09:30 tomorrow gives 1.
						localEditor.putLong("LAST_REWARD_NOTI_SHOWED", rangeFrom.toMillis(false));
						localEditor.commit();
					}
				}
			} else {
				// When less than a day has passed since the last reward, nothing is posted.
				rta.active = false;
			}
		} else {
			rta.active = false;
		}

		return rta;
	}

}
