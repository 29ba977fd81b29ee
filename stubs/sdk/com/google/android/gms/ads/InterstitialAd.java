// Stand-in for the Google Mobile Ads SDK: no ads are served; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * loadAd ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main looper, so the listener
 * set right after loadAd gets it; nothing is ever loaded.
 */
public class InterstitialAd {
	private static final String TAG = "AdMob";
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "InterstitialAd.loadAd(" + adUnitId + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "InterstitialAd.onAdFailedToLoad(" + adUnitId + "): no fill");
				if (listener != null)
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		Log.d(TAG, "InterstitialAd.show(" + adUnitId + "): not loaded");
	}
}
