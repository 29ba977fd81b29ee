// Stand-in for the Tapjoy SDK: it never connects; see README.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

/**
 * requestTapjoyConnect ends in connectFail, posted to the main looper. Point queries and spends
 * fail the same way; offers and notifiers do nothing.
 */
public class TapjoyConnect {
	private static final String TAG = "Tapjoy";
	private static final TapjoyConnect instance = new TapjoyConnect();

	private TapjoyConnect() {
	}

	/**
	 * This stub never connects: connectSuccess is never called, and connectFail comes later on the
	 * main looper, unlike the real SDK, which connects over the network.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, final TapjoyConnectNotifier notifier) {
		Log.d(TAG, "requestTapjoyConnect(" + appId + ")");
		post(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "connectFail: no connection");
				if (notifier != null)
					notifier.connectFail();
			}
		});
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void showOffersWithCurrencyID(String currencyId, boolean enableCurrencySelector) {
		Log.d(TAG, "showOffersWithCurrencyID(" + currencyId + "): not connected");
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		Log.d(TAG, "getTapPoints()");
		post(new Runnable() {
			@Override
			public void run() {
				notifier.getUpdatePointsFailed("not connected");
			}
		});
	}

	public void spendTapPoints(int amount, final TapjoySpendPointsNotifier notifier) {
		Log.d(TAG, "spendTapPoints(" + amount + ")");
		post(new Runnable() {
			@Override
			public void run() {
				notifier.getSpendPointsResponseFailed("not connected");
			}
		});
	}

	/**
	 * The notifier is dropped, so no earned-points callback ever comes.
	 */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier) {
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
