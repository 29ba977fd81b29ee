/*
 * Tracks the video ad network's state and reacts to its callbacks. A successful fetch marks it
 * ready, reports that unity_video is cached and shows a pending afterFirstLoading ad. A failed
 * fetch marks it unavailable and asks BaseMainActivity to cache each waiting ad instead. When a
 * shown ad hides, lastAdConfig is passed to BaseMainActivity.
 */
package com.b.w;

import android.util.Log;

import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;
import com.b.w.data.AdConfig;
import com.unity3d.ads.android.IUnityAdsListener;

import java.util.Enumeration;
import java.util.Hashtable;

public class UnityCustomAdListener implements IUnityAdsListener {

	/**
	 * Ads keyed by event that wait for the fetch result. Success removes only the
	 * afterFirstLoading entry; failure hands every entry to cacheBackUpAd and empties the table.
	 */
	public Hashtable<AdEvents, AdConfig> lstBackupRequested = new Hashtable<AdEvents, AdConfig>();
	public AdConfig lastAdConfig;
	/**
	 * init becomes true after either fetch result, while enable is true only after a successful
	 * one.
	 */
	public boolean	   init   = false;
	public boolean	   enable = false;
	
	@Override
	public void onFetchCompleted() {
		init   = true;
		enable = true;
		if (PublisherSDK.events != null) {
			PublisherSDK.events.onAdCached(AdTypes.unity_video, true);
		}
		if (lstBackupRequested.containsKey(AdEvents.afterFirstLoading)){
			lstBackupRequested.remove(AdEvents.afterFirstLoading);
			BaseMainActivity.instance.showAd(AdEvents.afterFirstLoading);
		}

		Log.d("Unity Ads", "onFetchCompleted");
	}

	@Override
	public void onFetchFailed() {
		init   = true;
		enable = false;
		if (PublisherSDK.events != null)
			PublisherSDK.events.onAdCached(AdTypes.unity_video, false);
		Enumeration<AdConfig> e = lstBackupRequested.elements();
		AdConfig ad;
		while (e.hasMoreElements()) {
			ad = e.nextElement();
			if (ad != null) {
				BaseMainActivity.instance.cacheBackUpAd(ad);
			}
		}
		lstBackupRequested.clear();
		
		Log.d("Unity Ads", "onFetchFailed");
	}

	@Override
	public void onHide() {
		Log.d("Unity Ads", "onHide");
		if (lastAdConfig != null){
			BaseMainActivity.instance.onFullScreenAdClosed(lastAdConfig);
			BaseMainActivity.instance.checkToCloseApp(lastAdConfig);
		}
	}

	@Override
	public void onShow() {
		Log.d("Unity Ads", "onShow");		
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		Log.d("Unity Ads", "onVideoCompleted("+rewardItemKey+","+skipped+")");		
	}

	@Override
	public void onVideoStarted() {
		Log.d("Unity Ads", "onVideoStarted");	
	}

}
