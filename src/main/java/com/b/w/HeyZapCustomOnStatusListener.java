/*
 * Relays ad-network status callbacks into the app. When a shown full-screen ad hides or fails, it
 * hands the remembered lastAdConfig to BaseMainActivity, which may show a backup ad, close the app
 * or finish the ad flow. Fetch results are reported through PublisherSDK.events only for tags
 * listed in locationsToLoad.
 */
package com.b.w;

import android.util.Log;

import com.b.w.ads.AdEvents;
import com.b.w.data.AdConfig;
import com.heyzap.sdk.ads.HeyzapAds;

import java.util.ArrayList;

public class HeyZapCustomOnStatusListener implements HeyzapAds.OnStatusListener {

	/**
	 * Set by the caller before an ad is shown; while it is null, the hide and failure callbacks
	 * only log.
	 */
	public AdConfig lastAdConfig;
	/**
	 * Tags still waiting for a fetch result; each tag is removed on its first result, so a later
	 * result for the same tag is not reported again.
	 */
	public ArrayList<String> locationsToLoad = new ArrayList<String>();
	
	@Override
	public void onShow(String tag) {
		Log.d("Hey Zap", "onShow("+tag+")");
		
	}

	@Override
	public void onHide(String tag) {
		Log.d("Hey Zap", "onHide("+tag+")");
		if (lastAdConfig != null){
			BaseMainActivity.instance.onFullScreenAdClosed(lastAdConfig);
			BaseMainActivity.instance.checkToCloseApp(lastAdConfig);
		}
	}

	@Override
	public void onFailedToShow(String tag) {
		Log.d("Hey Zap", "onFailedToShow("+tag+")");
		if (lastAdConfig != null) {
			// A backup ad takes over when one is shown; otherwise the app closes if
			// checkToCloseApp returns true, and only when it returns false is the ad treated as
			// closed.
			if (!BaseMainActivity.instance.showBackUpAd(lastAdConfig, false)){
				if (!BaseMainActivity.instance.checkToCloseApp(lastAdConfig))
					BaseMainActivity.instance.onFullScreenAdClosed(lastAdConfig);
			}
		}

	}

	@Override
	public void onFailedToFetch(String tag) {
		if (locationsToLoad.contains(tag)){
			locationsToLoad.remove(tag);
			if (PublisherSDK.events != null){
				PublisherSDK.events.onAdCached(tag, false);
			}
		}
		Log.d("Hey Zap", "onFailedToFetch("+tag+")");
	}

	@Override
	public void onClick(String tag) {
		Log.d("Hey Zap", "onClick("+tag+")");
		
	}

	@Override
	public void onAvailable(String tag) {
		if (locationsToLoad.contains(tag)){
			locationsToLoad.remove(tag);
			if (PublisherSDK.events != null){
				PublisherSDK.events.onAdCached(tag, true);
			}
			// A cached afterFirstLoading tag, matched case-insensitively, is shown at once.
			if (tag.equalsIgnoreCase("afterFirstLoading"))
				BaseMainActivity.instance.showAd(AdEvents.afterFirstLoading);
		}
		Log.d("Hey Zap", "onAvailable("+tag+")");
	}

	@Override
	public void onAudioStarted() {
		Log.d("Hey Zap", "onAudioStarted");

	}

	@Override
	public void onAudioFinished() {
		Log.d("Hey Zap", "onAudioFinished");
	}

}
