/*
 * Callbacks for log lines, the SDK load result and cache results, keyed by ad type, tag or event.
 */
package com.b.w;

import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;

public interface PublisherSDKEvents {
	public void onLogger(String log);
	public void onSdkLoaded(boolean loaded);
	public void onAdCached(AdTypes adType, boolean cached);
	public void onAdCached(String tag, boolean cached);
	public void onAdCached(AdEvents ad_event, boolean cached);
}
