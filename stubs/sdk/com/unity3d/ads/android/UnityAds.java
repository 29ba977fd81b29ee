// Stand-in for the Unity Ads SDK: no ads are served; see README.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * init's fetch ends in onFetchFailed, posted to the main looper; nothing can be shown, and show
 * returns false (the listener has no show-failure callback).
 */
public class UnityAds {
	private static final String TAG = "UnityAds";

	public static void init(Activity activity, String gameId, final IUnityAdsListener listener) {
		Log.d(TAG, "init(" + gameId + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onFetchFailed: no fill");
				if (listener != null)
					listener.onFetchFailed();
			}
		});
	}

	public static void changeActivity(Activity activity) {
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void setTestMode(boolean testMode) {
	}

	public static boolean canShow() {
		return false;
	}

	public static boolean canShowAds() {
		return false;
	}

	public static boolean setZone(String zoneId) {
		return false;
	}

	public static boolean show() {
		Log.d(TAG, "show(): nothing fetched");
		return false;
	}
}
