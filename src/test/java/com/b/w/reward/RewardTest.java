/*
 * Tests the daily coin reward under Robolectric. It covers the grant and popup when
 * PuzzleLandscape starts, the repeating reward alarm that boot re-arms and that starts service SR,
 * the notification SR builds from the reward server or the manifest, and the time rules of
 * SR.getNotificationData. Time is steered by storing LAST_REWARD_TAKED and LAST_REWARD_NOTI_SHOWED
 * as now minus an offset, and by setting Robolectric's clock to an hour of today. The server tests
 * write initReward.json to a fresh folder with active true or false.
 */
package com.b.w.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.lorsano.marblelegend.PuzzleLandscape;

import server.PublisherServer;

/** J19 daily reward from PuzzleLandscape's start; J20 reward alarm, receivers and service; SR's schedule rules. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
	/**
	 * DAY is 1440 minutes, 86,400,000 ms.
	 */
	static final long MINUTE = 60000L, DAY = 1440 * MINUTE;
	/**
	 * PuzzleLandscape's first anonymous class, which Host shadows by name.
	 */
	static final String HOST = "com.lorsano.marblelegend.PuzzleLandscape$1";
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	final Application app = RuntimeEnvironment.getApplication();

	/** Records what RewardsManager hands to PuzzleLandscape's IRewardEvents, then runs the host's own code. */
	@Implements(className = HOST, isInAndroidSdk = false)
	public static class Host {
		static final List<String> calls = new ArrayList<>();
		@RealObject Object real;

		@Implementation protected void addReward(int amount) {
			calls.add(String.valueOf(amount));
			// Calls the real method after recording it, so the grant still happens.
			Shadow.directlyOn(real, HOST, "addReward", ClassParameter.from(int.class, amount));
		}

		@Implementation protected boolean showPopup(String title, String text) {
			calls.add(title + "|" + text);
			return Shadow.directlyOn(real, HOST, "showPopup", ClassParameter.from(String.class, title), ClassParameter.from(String.class, text));
		}
	}

	@Test
	@Config(shadows = Host.class, instrumentedPackages = "com.lorsano.marblelegend")
	public void startGrantsTheDailyRewardOnceIn24Hours() {
		// calls is static, so it is cleared first.
		Host.calls.clear();
		Robolectric.buildActivity(PuzzleLandscape.class).setup();
		int amount = Integer.parseInt(Host.calls.get(0));
		// The first start grants 5 to 10 coins and then shows a popup.
		assertTrue(amount >= 5 && amount <= 10);
		assertEquals("Daily reward|You got " + amount + " coins!", Host.calls.get(1));
		setAgo("LAST_REWARD_TAKED", DAY - MINUTE);
		Robolectric.buildActivity(PuzzleLandscape.class).setup();
		// One minute short of a day: no new calls.
		assertEquals(2, Host.calls.size());
		setAgo("LAST_REWARD_TAKED", DAY);
		Robolectric.buildActivity(PuzzleLandscape.class).setup();
		// Exactly a day: the reward and the popup come again.
		assertEquals(4, Host.calls.size());
	}

	@Test
	public void alarmBootAndServicePostTheRewardServersNotification() throws Exception {
		PublisherServer server = serve("true");
		try {
			Robolectric.buildActivity(PuzzleLandscape.class).setup();
			ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			// A repeating RTC_WAKEUP alarm every 90 minutes; the empty peek right after shows it
			// is the only alarm.
			assertEquals(90 * MINUTE, alarm.getIntervalMs());
			assertNull(alarms.peekNextScheduledAlarm());
			// Boot completion re-arms the same 90-minute alarm.
			app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			shadowOf(Looper.getMainLooper()).idle();
			alarm = alarms.peekNextScheduledAlarm();
			assertEquals(90 * MINUTE, alarm.getIntervalMs());

			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
			// Firing the alarm starts SR, whose notification takes its title, text and ticker from
			// the server's reward data.
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(SR.class.getName(), started.getComponent().getClassName());
			Notification n = runService(started);
			assertEquals("Server title", n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("Server text", n.extras.getString(Notification.EXTRA_TEXT));
			assertEquals("Server preview", n.tickerText);
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertTrue(open.getBooleanExtra("openfromreward", false));
			assertTrue(open.getBooleanExtra("rewardfromserver", false));
			// For server rewards the open intent is also the delete intent, so dismissing the
			// notification sends the same intent.
			assertSame(n.contentIntent, n.deleteIntent);
			// The last post is the reward request.
			assertTrue(server.posts.get(server.posts.size() - 1).startsWith("/publisher/initReward.php?deviceId="));
		} finally {
			server.stop();
		}
	}

	@Test
	public void inactiveServerDataFallsBackToTheManifestSchedule() throws Exception {
		// With active false the notification uses the manifest's title and a 5-to-10-coin text,
		// sets rewardfromserver to false and has no delete intent.
		PublisherServer server = serve("false");
		try {
			// Noon, with a day since both the reward and the last notification, so only the server
			// data decides.
			clockAt(12, 0, 0);
			setAgo("LAST_REWARD_TAKED", DAY);
			setAgo("LAST_REWARD_NOTI_SHOWED", DAY);
			Notification n = runService(new Intent(app, SR.class));
			assertEquals("Marble Legend", n.extras.getString(Notification.EXTRA_TITLE));
			assertTrue(n.extras.getString(Notification.EXTRA_TEXT).matches("Come back and get ([5-9]|10) coins!"));
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			assertTrue(open.getBooleanExtra("openfromreward", false));
			assertFalse(open.getBooleanExtra("rewardfromserver", true));
			assertNull(n.deleteIntent);
		} finally {
			server.stop();
		}
	}

	@Test
	public void hourWindowExcludesBothEnds() {
		SR sr = Robolectric.buildService(SR.class).create().get();
		int[][] times = { { 0, 0, 0 }, { 0, 0, 1 }, { 22, 59, 59 }, { 23, 0, 0 } };
		// Due only strictly after 0:00:00 and strictly before 23:00:00.
		boolean[] due = { false, true, true, false };
		for (int i = 0; i < times.length; i++) {
			clockAt(times[i][0], times[i][1], times[i][2]);
			setAgo("LAST_REWARD_TAKED", DAY);
			setAgo("LAST_REWARD_NOTI_SHOWED", DAY);
			assertEquals("at " + times[i][0] + ":" + times[i][1], due[i], sr.getNotificationData(app).active);
		}
	}

	@Test
	public void daysSinceTheLastRewardAndTheLastNotification() {
		SR sr = Robolectric.buildService(SR.class).create().get();
		clockAt(12, 0, 0);
		// {minutes since the last reward, minutes since the last notification (-1: none yet)}, repeating 3,
		// inactive 2, stop after 30 days
		long[][] cases = { { 1439, 2880 }, { 1440, 1440 }, { 3 * 1440, 1440 }, { 4 * 1440, 1440 }, { 4 * 1440, 2880 },
				{ 30 * 1440, 2880 }, { 31 * 1440, 2880 }, { 1440, 1439 }, { 1440, -1 } };
		// Not due when less than a full day has passed since the reward, when less than a full day
		// has passed since the last notification, when no notification is recorded, after more
		// than 30 days, or on day 4 when the last notification was only a day ago; two days ago
		// suffices.
		boolean[] due = { false, true, true, false, true, true, false, false, false };
		for (int i = 0; i < cases.length; i++) {
			setAgo("LAST_REWARD_TAKED", cases[i][0] * MINUTE);
			if (cases[i][1] < 0) PreferenceManager.getDefaultSharedPreferences(app).edit().remove("LAST_REWARD_NOTI_SHOWED").commit();
			else setAgo("LAST_REWARD_NOTI_SHOWED", cases[i][1] * MINUTE);
			assertEquals("case " + i, due[i], sr.getNotificationData(app).active);
		}
		setAgo("LAST_REWARD_NOTI_SHOWED", DAY);
		// An active result records the notification time, so a second call on the same day is not
		// due.
		assertTrue(sr.getNotificationData(app).active);
		assertFalse("twice in a day", sr.getNotificationData(app).active);
	}

	/** The reward server stand-in on a folder whose reward data has the given "active". */
	PublisherServer serve(String active) throws Exception {
		File folder = tmp.newFolder();
		Files.write(new File(folder, "initReward.json").toPath(), ("{\"rewardData\":{\"rewardId\":1,\"rewardPreview\":\"Server preview\","
				+ "\"rewardTitle\":\"Server title\",\"rewardDescription\":\"Server text\",\"rewardAmount\":5,\"rewardTag\":\"\","
				+ "\"vibration\":false,\"sound\":false,\"customData\":false,\"active\":" + active + ",\"open\":true}}").getBytes("UTF-8"));
		return PublisherServer.start(folder);
	}

	/** Starts SR as Android does, runs its task, checks that it stopped itself, and returns notification 2. */
	Notification runService(Intent intent) {
		// Runs SR's AsyncTask on the calling thread, so its work is done before the asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SR sr = Robolectric.buildService(SR.class, intent).create().startCommand(0, 1).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(sr).isStoppedBySelf());
		// The reward notification is posted with id 2.
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
	}

	void setAgo(String key, long millis) {
		// Stores the moment that lies millis before now.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(key, System.currentTimeMillis() - millis).commit();
	}

	/** Robolectric's clock, which android.text.format.Time reads, at a local time of today. */
	static void clockAt(int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, 0);
		// The assert fails the test if the clock does not accept the time.
		assertTrue(SystemClock.setCurrentTimeMillis(c.getTimeInMillis()));
	}
}
