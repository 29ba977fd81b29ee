// Stand-in for Google Play services' advertising id client: there is no Play services here; see README.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

	/**
	 * Throws, as on a device without Google Play services, so no Info is ever made.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services not available");
	}

	public static final class Info {

		private Info() {
		}

		public String getId() {
			return null;
		}
	}
}
