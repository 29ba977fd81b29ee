// Stand-in for the Heyzap SDK: no ads are served; see README.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * fetch ends in onFailedToFetch and display in onFailedToShow, both posted to the main looper;
 * no tag is ever available.
 */
public class VideoAd {
	private static final String TAG = "Heyzap";
	private static HeyzapAds.OnStatusListener listener;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
		listener = statusListener;
	}

	public static void fetch(final String tag) {
		Log.d(TAG, "VideoAd.fetch(" + tag + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "VideoAd.onFailedToFetch(" + tag + "): no fill");
				if (listener != null)
					listener.onFailedToFetch(tag);
			}
		});
	}

	public static boolean isAvailable(String tag) {
		return false;
	}

	public static void display(Activity activity, final String tag) {
		Log.d(TAG, "VideoAd.display(" + tag + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "VideoAd.onFailedToShow(" + tag + "): nothing fetched");
				if (listener != null)
					listener.onFailedToShow(tag);
			}
		});
	}
}
