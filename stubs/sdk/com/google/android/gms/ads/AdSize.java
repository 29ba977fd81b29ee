// Stand-in for the Google Mobile Ads SDK: no ads are served; see README.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
