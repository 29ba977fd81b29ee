// Stand-in for the Facebook Audience Network SDK: no ads are served; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * loadAd ends in onError with NO_FILL, posted to the main looper; nothing is ever loaded.
 */
public class InterstitialAd implements Ad {
	private static final String TAG = "FacebookAds";
	private final String placementId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		Log.d(TAG, "InterstitialAd.loadAd(" + placementId + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "InterstitialAd.onError(" + placementId + "): " + AdError.NO_FILL);
				if (listener != null)
					listener.onError(InterstitialAd.this, AdError.NO_FILL);
			}
		});
	}

	public boolean isAdLoaded() {
		return false;
	}

	public boolean show() {
		Log.d(TAG, "InterstitialAd.show(" + placementId + "): not loaded");
		return false;
	}

	public void destroy() {
		listener = null;
	}
}
