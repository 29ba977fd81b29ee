// Stand-in for the Chartboost SDK: no ads are served; see README.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Every cache or show request ends in didFailToLoadInterstitial (no fill), posted to the main
 * looper and given to the delegate set at that time. A request for a location that already has
 * one pending joins it, so it fails once. Caching may be asked from a background thread.
 */
public class Chartboost {
	private static final String TAG = "Chartboost";
	private static ChartboostDelegate delegate;
	private static final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static boolean onBackPressed() {
		return false;
	}

	public static void setAutoCacheAds(boolean autoCache) {
	}

	public static void setDelegate(ChartboostDelegate newDelegate) {
		delegate = newDelegate;
	}

	public static void cacheInterstitial(String location) {
		Log.d(TAG, "cacheInterstitial(" + location + ")");
		failLater(location);
	}

	public static void showInterstitial(String location) {
		Log.d(TAG, "showInterstitial(" + location + ")");
		failLater(location);
	}

	private static void failLater(final String location) {
		if (!pending.add(location))
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pending.remove(location);
				Log.d(TAG, "didFailToLoadInterstitial(" + location + "): no ad");
				if (delegate != null)
					delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			}
		});
	}
}
