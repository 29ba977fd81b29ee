// Stand-in for the Facebook Audience Network SDK: no ads are served; see README.
package com.facebook.ads;

public interface AdListener {

	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
