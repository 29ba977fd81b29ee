// Stand-in for the Facebook Audience Network SDK: no ads are served; see README.
package com.facebook.ads;

public class AdSettings {

	public static void addTestDevice(String deviceIdHash) {
	}
}
