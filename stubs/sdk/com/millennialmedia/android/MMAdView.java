// Stand-in for the Millennial Media SDK: no ads are served; see README.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * An empty banner view; getAd ends in requestFailed, posted to the main looper.
 */
public class MMAdView extends View implements MMAd {
	private static final String TAG = "MillennialMedia";
	private String apid;
	private RequestListener listener;

	public MMAdView(Context context) {
		super(context);
	}

	public String getApid() {
		return apid;
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void getAd() {
		Log.d(TAG, "MMAdView.getAd(" + apid + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "MMAdView.requestFailed(" + apid + "): no ads available");
				if (listener != null)
					listener.requestFailed(MMAdView.this, new MMException("No ads available"));
			}
		});
	}
}
