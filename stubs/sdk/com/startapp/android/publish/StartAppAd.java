// Stand-in for the StartApp SDK: no ads are served; see README.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Never ready: loadAd gets no ad, and showAd shows nothing and returns false (this listener has
 * no failure callback).
 */
public class StartAppAd extends Ad {
	private static final String TAG = "StartApp";

	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void loadAd() {
		Log.d(TAG, "loadAd(): no fill");
	}

	public boolean isReady() {
		return false;
	}

	public boolean showAd(AdDisplayListener listener) {
		Log.d(TAG, "showAd(): not ready");
		return false;
	}
}
