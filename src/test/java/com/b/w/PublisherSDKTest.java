/*
 * Runs PublisherSDK under Robolectric against a local PublisherServer. Before each test the static
 * instance is cleared and the serverBaseUrl system property points ServerRequest.getServerUrl at
 * PublisherServer.PORT. The helpers serve and answer write the initData.json that the server
 * returns, and load rebuilds the SDK and waits for its onSdkLoaded callback. Tests then check
 * which AdConfig each event and screen gets, what GameRun.logged recorded, which URL was opened
 * and how many banner views are in the layout.
 */
package com.b.w;

import static device.GameRun.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;
import com.b.w.communication.DataAccess;
import com.b.w.data.Data;
import com.b.w.data.InitData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.bw.engine.IActivityHandler;
import com.lorsano.game.MyGame;
import com.lorsano.marblelegend.PuzzleLandscape;

import device.GameRun;
import server.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class PublisherSDKTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	PublisherServer server;

	/**
	 * Only onSdkLoaded matters here: it stores the flag and releases the one-count latch that load
	 * waits on.
	 */
	static class Events implements PublisherSDKEvents {
		final CountDownLatch loaded = new CountDownLatch(1);
		boolean success;
		public void onLogger(String log) {}
		public void onSdkLoaded(boolean loaded) { success = loaded; this.loaded.countDown(); }
		public void onAdCached(AdTypes adType, boolean cached) {}
		public void onAdCached(String tag, boolean cached) {}
		public void onAdCached(AdEvents ad_event, boolean cached) {}
	}

	/**
	 * Clearing the singleton makes onCreate build a new SDK; the test fails if the callback takes
	 * more than 20 seconds or reports failure.
	 */
	static void load(Activity activity) throws InterruptedException {
		PublisherSDK.instance = null;
		Events events = new Events();
		PublisherSDK.onCreate(activity, events);
		assertTrue(events.loaded.await(20, TimeUnit.SECONDS));
		assertTrue(events.success);
	}

	@Before
	public void fresh() {
		PublisherSDK.instance = null;
		com.chartboost.sdk.Chartboost.setDelegate(null);
		// The property outranks manifest meta-data in getServerUrl, so every SDK request goes to
		// the local server.
		System.setProperty("serverBaseUrl", "http://127.0.0.1:" + PublisherServer.PORT);
	}

	@After
	public void stop() {
		if (server != null) server.stop();
	}

	/** The server stand-in answers initData.php with this text. */
	void answer(String text) throws Exception {
		// The file is rewritten on each call while the server starts only once per test, so a
		// later call changes the next answer, which the country and version test relies on.
		Files.write(new File(folder.getRoot(), "initData.json").toPath(), text.getBytes("UTF-8"));
		if (server == null) server = PublisherServer.start(folder.getRoot());
	}

	/**
	 * Serves a configuration. Rows of 6 words are init data "id country version new_version more_games_show_ad
	 * on_close_redirect"; rows of 10 are ads "id country version event screen ad_type priority repeat is_backup
	 * backup_ad_id". URLs, tags and locations are their key and the row id, e.g. "on_close_url1", "ad_location3".
	 */
	void serve(String... rows) throws Exception {
		JSONArray init = new JSONArray(), ads = new JSONArray();
		for (String row : rows) {
			String[] v = row.split(" ");
			// Any row whose word count is not 6 is read as an ad row.
			boolean isInit = v.length == 6;
			String[] keys = (isInit ? "id country version new_version more_games_show_ad on_close_redirect new_version_url more_games_url on_close_url"
					: "id country version event screen ad_type priority repeat is_backup backup_ad_id ad_tag ad_location").split(" ");
			JSONObject o = new JSONObject();
			// Keys past the row's words get the key followed by the row id. So "2 ar * 0 0 0" also
			// gets new_version_url2, more_games_url2 and on_close_url2, and ad row 3 gets ad_tag3
			// and ad_location3.
			for (int i = 0; i < keys.length; i++) o.put(keys[i], i < v.length ? v[i] : keys[i] + v[0]);
			(isInit ? init : ads).put(o);
		}
		answer(new JSONObject().put("info", new JSONObject().put("init_data", init).put("ads", ads)).toString());
	}

	static <T extends Activity> T start(Class<T> type, String country) {
		ActivityController<T> controller = Robolectric.buildActivity(type);
		// The SIM country is set before setup, so it is already in place when the activity is
		// created.
		shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
		return controller.setup().get();
	}

	static void until(Callable<Boolean> condition) throws Exception {
		// Runs up to 2000 rounds of idling the main looper and sleeping 10 ms, about 20 seconds;
		// the final check fails the test if the condition never held.
		for (int i = 0; i < 2000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	static String opened(Activity activity) {
		// Takes the next started intent off Robolectric's queue, so two calls see two different
		// starts.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	static Actor withListener(String listener) {
		// Searches only the stage's top-level actors, matching by the simple class name of each
		// listener; no match fails the test.
		for (Actor actor : MyGame.instance.refToScreenActual.stage.getActors())
			for (EventListener l : actor.getListeners())
				if (l.getClass().getSimpleName().equals(listener)) return actor;
		throw new AssertionError(listener);
	}

	static int banners(Activity activity) {
		// Counts the children of the content view's first child whose class name lies in one of
		// the listed ad packages.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int count = 0;
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i).getClass().getName().matches("com\\.(google|facebook|millennialmedia)\\..*")) count++;
		return count;
	}

	@Test
	public void offlineStartLoadsTheManifestBackup() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With no active network, the asserts expect the manifest configuration: country "*" and
		// its win and MainMenu banner ads.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		load(activity);
		assertEquals("*", PublisherSDK.instance.data.getInitData().getCountry());
		assertEquals(AdTypes.unity_video, PublisherSDK.getAdConfig(AdEvents.win, true).getAdType());
		assertEquals(AdTypes.admob_banner, PublisherSDK.getAdConfig(AdEvents.askForBanner, "MainMenu", true).getAdType());
	}

	@Test
	public void onlineStartTakesTheServerConfigurationAndCachesItsAds() throws Exception {
		// There are init rows for all countries and for ar; with SIM country ar, the ar row is
		// expected. The ad rows are for events cached at start.
		serve("1 * * 0 0 0", "2 ar * 0 0 0", "1 * * afterFirstLoading * admob_interstitial 1 1 0 0",
				"2 * * moreGames * heyzap_video 1 1 0 0", "3 * * onExit * chartboost_interstitial 1 1 0 0");
		start(PuzzleLandscape.class, "ar");
		until(() -> logged("AdMob", "InterstitialAd.loadAd(ad_location1)") && logged("Heyzap", "VideoAd.fetch(ad_location2)")
				&& logged("Chartboost", "cacheInterstitial(ad_location3)"));
		// The expected deviceId is noId.
		assertTrue(server.posts.contains("/publisher/initData.php?deviceId=noId&country=ar&package=com.lorsano.marblelegend&version=1.0"));
		assertEquals("ar", PublisherSDK.instance.data.getInitData().getCountry());
	}

	@Test
	public void eachEventAndScreenGetsItsNetworkThenItsBackupAndBannersFollowTheScreens() throws Exception {
		// The init row turns on the more-games ad. MainMenu banner row 1 chains to backups 11 and
		// 12, and row 2 serves every other screen. Win, lose and moreGames each have a main row
		// whose backup id is 10 higher.
		serve("1 * * 0 1 0", "1 * * askForBanner MainMenu mm_banner 1 1 0 11", "11 * * askForBanner * facebook_banner 1 1 1 12",
				"12 * * askForBanner * admob_banner 1 1 1 0", "2 * * askForBanner * admob_banner 1 1 0 0",
				"3 * * win * unity_video 1 1 0 13", "13 * * win * heyzap_video 1 1 1 0",
				"4 * * lose * startapp_interstial 1 1 0 14", "14 * * lose * chartboost_interstitial 1 1 1 0",
				"5 * * moreGames * facebook_interstitial 1 1 0 15", "15 * * moreGames * admob_interstitial 1 1 1 0");
		GameRun run = GameRun.toMenu();
		// Reaching backup 12 on the menu means row 1 and backup 11 were tried first, which the
		// next line checks.
		run.until(300, () -> logged("AdMob", "AdView.loadAd(ad_location12)"));
		assertTrue(logged("MillennialMedia", "getAd(ad_location1)") && logged("FacebookAds", "AdView.loadAd(ad_location11)"));
		run.tap(withListener("PlayClickListener"));
		run.until(300, () -> logged("AdMob", "AdView.loadAd(ad_location2)"));
		assertTrue(banners(run.activity) > 0);
		IActivityHandler host = MyGame.instance.activityHandler;
		// The Game screen is expected to show no banner views.
		host.screenChanged("Game");
		assertEquals(0, banners(run.activity));
		host.onWin();
		host.onLose();
		host.onMoreGamesClick();
		run.until(300, () -> logged("Publisher SDK", "Showing backupAd: AdConfig [id=13,") && logged("Chartboost", "showInterstitial(ad_location14)")
				&& logged("Publisher SDK", "Showing backupAd: AdConfig [id=15,"));
		assertTrue(logged("FacebookAds", "InterstitialAd.loadAd(ad_location5)") && logged("AdMob", "InterstitialAd.loadAd(ad_location15)"));
	}

	@Test
	public void moreGamesOpensTheUrlUnlessItShowsAnAd() throws Exception {
		// more_games_show_ad is 0, so the tap opens the URL; setting it to 1 makes the same tap
		// show the moreGames ad instead.
		serve("1 * * 0 0 0", "1 * * moreGames * chartboost_interstitial 1 1 0 0");
		GameRun run = GameRun.toMenu();
		run.tap(withListener("MoreGamesClickListener"));
		assertEquals("more_games_url1", opened(run.activity));
		PublisherSDK.instance.data.getInitData().setMoreGamesShowAd(1);
		run.tap(withListener("MoreGamesClickListener"));
		assertTrue(logged("Chartboost", "showInterstitial(ad_location1)"));
	}

	@Test
	public void exitShowsTheExitAdThenRedirectsAndFinishes() throws Exception {
		// on_close_redirect is 1, so back shows the onExit ad, then opens on_close_url6, and the
		// activity finishes.
		serve("6 * * 0 0 1", "6 * * onExit * chartboost_interstitial 1 1 0 0");
		GameRun run = GameRun.toMenu();
		run.device.back();
		run.until(300, () -> run.activity.isFinishing());
		assertTrue(logged("Chartboost", "showInterstitial(ad_location6)"));
		assertEquals("on_close_url6", opened(run.activity));
	}

	@Test
	public void newVersionDialogOpensTheUrlAndFinishes() throws Exception {
		// new_version is 1, so a dialog appears whose positive button opens new_version_url1.
		serve("1 * * 1 0 0");
		PuzzleLandscape activity = start(PuzzleLandscape.class, "");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("new_version_url1", opened(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hostHooksRateVibrateAndTapjoyOnceConnected() throws Exception {
		// Nothing is served here. onTapjoy and updateTapjoy are expected to log nothing until
		// onConnectSuccess has run.
		PuzzleLandscape activity = start(PuzzleLandscape.class, "");
		IActivityHandler host = MyGame.instance.activityHandler;
		host.onRateClick();
		assertEquals("market://details?id=com.lorsano.marblelegend", opened(activity));
		host.vibrate(100);
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		until(() -> logged("TAPJOY LOG", "Tapjoy connect call failed."));
		host.onTapjoy();
		host.updateTapjoy();
		assertFalse(logged("Tapjoy", "showOffersWithCurrencyID") || logged("Tapjoy", "getTapPoints"));
		activity.onConnectSuccess();
		host.onTapjoy();
		host.updateTapjoy();
		assertTrue(logged("Tapjoy", "showOffersWithCurrencyID(tapjoy-currency)") && logged("Tapjoy", "getTapPoints()"));
	}

	@Test
	public void onlyUnitysFirstVideoResultCanShowTheAfterFirstLoadingAd() throws Exception {
		// Once the afterFirstLoading unity_video row is cached and the first fetch has failed, a
		// later cached report must not show it.
		serve("1 * * 0 0 0", "1 * * afterFirstLoading * unity_video 1 1 0 0");
		start(PuzzleLandscape.class, "");
		until(() -> logged("Publisher SDK", "cache adCalled: AdToShow:AdConfig [id=1,") && logged("Unity Ads", "onFetchFailed"));
		// a later fetch, as after a win video, reports as the Unity listener does
		PublisherSDK.events.onAdCached(AdTypes.unity_video, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(logged("Publisher SDK", "show adCalled: AdToShow:AdConfig [id=1,"));
	}

	@Test
	public void noConfigBeforeLoadingAndDestroyWithoutAListenerClosesTheDatabase() throws Exception {
		// Before any load there is no instance, so no config is found.
		assertNull(PublisherSDK.getAdConfig(AdEvents.win, true));
		// Even with no events listener, init and onDestroy must still run, and onDestroy must
		// close the SDK's database.
		PublisherSDK.events = null;
		PublisherSDK.init(start(Activity.class, ""));
		SQLiteDatabase db = PublisherSDK.instance.db;
		PublisherSDK.onDestroy();
		assertFalse(db.isOpen());
	}

	@Test
	public void installMessageReachesTheServer() throws Exception {
		answer("{}");
		PuzzleLandscape activity = start(PuzzleLandscape.class, "ar");
		// The install post is expected at /games/webService.php with the utm fields and an empty
		// email.
		DataAccess.sendInstallMessage(activity, new Data(activity), "source", "medium", "term", "content", "campaign");
		assertTrue(server.posts.contains("/games/webService.php?action=install&country=ar&package=com.lorsano.marblelegend&utm_source=source"
				+ "&utm_medium=medium&utm_term=term&utm_content=content&utm_campaign=campaign&deviceId=noId&email="));
	}

	// The selection rules, on a plain activity with country "ar" and the manifest's version 1.0.

	@Test
	public void initDataIsTheMostSpecificRowForCountryAndVersion() throws Exception {
		List<String> rows = Arrays.asList("1 ar 1.0 0 0 0", "2 ar * 0 0 0", "3 * 1.0 0 0 0", "4 * * 0 0 0");
		Activity activity = start(Activity.class, "ar");
		for (int first = 0; first < rows.size(); first++) {
			List<String> served = new ArrayList<>(rows.subList(first, rows.size()));
			// Each round drops the most specific row left and serves the rest in reverse, so their
			// order in the answer cannot decide. For example, first = 1 serves rows 4, 3, 2, and
			// row 2 ("ar *") must win, so country outranks version.
			Collections.reverse(served);
			serve(served.toArray(new String[0]));
			load(activity);
			InitData chosen = PublisherSDK.instance.data.getInitData();
			assertEquals(rows.get(first), "" + (first + 1) + " " + chosen.getCountry() + " " + chosen.getVersion() + " 0 0 0");
		}
	}

	@Test
	public void adsFallBackByScreenThenCountryThenVersion() throws Exception {
		String[] levels = { "ar 1.0", "ar *", "* 1.0", "* *" };
		String[] events = { "askForBanner", "lose", "onExit", "moreGames" };
		List<String> rows = new ArrayList<>(Arrays.asList("1 * * 0 0 0"));
		// Event k has rows only at levels k to 3. With k = 1, ids 21, 22 and 23 are banners for
		// screen S1 and ids 61, 62 and 63 are lose rows; the most specific, 11k + 10 or 11k + 50,
		// must win.
		for (int k = 0; k < 4; k++) {
			for (int l = k; l < 4; l++) {
				rows.add((10 * k + l + 10) + " " + levels[l] + " askForBanner S" + k + " admob_banner 1 1 0 0");
				rows.add((10 * k + l + 50) + " " + levels[l] + " " + events[k] + " * admob_banner 1 1 0 0");
			}
		}
		serve(rows.toArray(new String[0]));
		load(start(Activity.class, "ar"));
		for (int k = 0; k < 4; k++) {
			assertEquals(11 * k + 10, PublisherSDK.getAdConfig(AdEvents.askForBanner, "S" + k, true).getId());
			assertEquals(11 * k + 50, PublisherSDK.getAdConfig(AdEvents.valueOf(events[k]), true).getId());
		}
		// Screen Other has no row of its own, so the "*" screen rows apply, and id 50 at "ar 1.0"
		// is the most specific of them.
		assertEquals(50, PublisherSDK.getAdConfig(AdEvents.askForBanner, "Other", true).getId());
		assertNull(PublisherSDK.getAdConfig(AdEvents.win, true));
	}

	@Test
	public void priorityOrderAndRepeatRotationWithReset() throws Exception {
		// Row 2 has the lower priority value and repeat 2; row 1 has repeat 1.
		serve("1 * * 0 0 0", "1 * * win * unity_video 2 1 0 0", "2 * * win * heyzap_video 1 2 0 0");
		load(start(Activity.class, ""));
		// With false the pick does not advance the rotation, so row 2 comes back.
		assertEquals(2, PublisherSDK.getAdConfig(AdEvents.win, false).getId());
		assertEquals(2, PublisherSDK.getAdConfig(AdEvents.win, false).getId());
		int[] shown = new int[6];
		for (int i = 0; i < shown.length; i++) shown[i] = PublisherSDK.getAdConfig(AdEvents.win, true).getId();
		assertEquals("[2, 2, 1, 2, 2, 1]", Arrays.toString(shown));
	}

	@Test
	public void backupsAreFoundByIdAmongBackupRowsOnly() throws Exception {
		// Win rows chain 1 to 2 to 3 through is_backup rows and end at 0; lose row 4 names row 1,
		// which is not a backup row, so it yields null.
		serve("1 * * 0 0 0", "1 * * win * unity_video 2 1 0 2", "2 * * win * chartboost_interstitial 1 1 1 3",
				"3 * * win * heyzap_video 1 1 1 0", "4 * * lose * startapp_interstial 1 1 0 1");
		ShadowCloseGuard.reset();
		load(start(Activity.class, ""));
		com.b.w.data.AdConfig win = PublisherSDK.getAdConfig(AdEvents.win, true);
		assertEquals(1, win.getId());
		assertEquals(2, PublisherSDK.getBackUpAd(win).getId());
		assertEquals(3, PublisherSDK.getBackUpAd(PublisherSDK.getBackUpAd(win)).getId());
		assertNull(PublisherSDK.getBackUpAd(PublisherSDK.getBackUpAd(PublisherSDK.getBackUpAd(win))));
		assertNull(PublisherSDK.getBackUpAd(PublisherSDK.getAdConfig(AdEvents.lose, true)));
		// neither loading nor a lookup leaves a cursor open
		for (Throwable open : ShadowCloseGuard.getErrors()) assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
	}

	@Test
	public void aMalformedAnswerFallsBackToTheManifest() throws Exception {
		Activity activity = start(Activity.class, "");
		// Three answers are tried: text that is not JSON, init data with no rows and no ads, and a
		// full configuration with an unknown ad type. Each must leave the manifest's unity_video
		// win ad in place, so one bad row rejects the served heyzap_video as well.
		for (String answer : new String[] { "<html>busy</html>", "{\"info\":{\"init_data\":[]}}", null }) {
			if (answer == null) serve("1 * * 0 0 0", "1 * * win * heyzap_video 1 1 0 0", "2 * * lose * no_such_network 1 1 0 0");
			else answer(answer);
			int asked = server.posts.size();
			load(activity);
			// Each load posts exactly once.
			assertEquals(asked + 1, server.posts.size());
			assertEquals(AdTypes.unity_video, PublisherSDK.getAdConfig(AdEvents.win, true).getAdType());
		}
	}
}
