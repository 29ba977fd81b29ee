package com.b.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;

@RunWith(RobolectricTestRunner.class)
public class PublisherSDKTest {
	static class Events implements PublisherSDKEvents {
		final CountDownLatch loaded = new CountDownLatch(1);
		boolean success;
		public void onLogger(String log) {}
		public void onSdkLoaded(boolean loaded) { success = loaded; this.loaded.countDown(); }
		public void onAdCached(AdTypes adType, boolean cached) {}
		public void onAdCached(String tag, boolean cached) {}
		public void onAdCached(AdEvents ad_event, boolean cached) {}
	}

	static void load(Activity activity) throws InterruptedException {
		Events events = new Events();
		PublisherSDK.onCreate(activity, events);
		assertTrue(events.loaded.await(20, TimeUnit.SECONDS));
		assertTrue(events.success);
	}

	@Test
	public void offlineStartLoadsTheManifestBackup() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		load(activity);
		assertEquals("*", PublisherSDK.instance.data.getInitData().getCountry());
		assertEquals(AdTypes.unity_video, PublisherSDK.getAdConfig(AdEvents.win, true).getAdType());
		assertEquals(AdTypes.admob_banner, PublisherSDK.getAdConfig(AdEvents.askForBanner, "MainMenu", true).getAdType());
	}
}
