/*
 * Ad formats by network; server ad_type strings must match these names exactly.
 */
package com.b.w.ads;

public enum AdTypes {
	unity_video,
	heyzap_video, 
	mm_banner, 
	admob_banner, 
	facebook_banner, 
	facebook_interstitial,
	admob_interstitial, 
	chartboost_interstitial, 
	startapp_interstial
}
