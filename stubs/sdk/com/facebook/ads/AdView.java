// Stand-in for the Facebook Audience Network SDK: no ads are served; see README.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * An empty banner view; loadAd ends in onError with NO_FILL, posted to the main looper.
 */
public class AdView extends View implements Ad {
	private static final String TAG = "FacebookAds";
	private final String placementId;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		Log.d(TAG, "AdView.loadAd(" + placementId + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "AdView.onError(" + placementId + "): " + AdError.NO_FILL);
				if (listener != null)
					listener.onError(AdView.this, AdError.NO_FILL);
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
