/*
 * An abstract Android game activity that hosts the game's view inside a RelativeLayout and routes
 * ad requests across several ad SDKs. onCreate starts analytics and each ad SDK, places the
 * subclass's view from createMainView, and logs reward-related launch extras. Callers pass an
 * AdEvents value to cacheAd or showAd. PublisherSDK resolves it to an AdConfig, and a switch on
 * its AdTypes loads or displays the matching banner, interstitial or video on the UI thread.
 * Failures fall back through PublisherSDK.getBackUpAd, closing a full-screen ad for the onExit
 * event ends the app, and Tapjoy callbacks spend earned points and credit them through
 * addCoinsFromTapjoy.
 */
package com.b.w;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;
import com.b.w.data.AdConfig;
import com.b.w.data.InitData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.VideoAd;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class BaseMainActivity extends AndroidApplication implements
		PublisherSDKEvents, TapjoyNotifier {
	/**
	 * Medium banner size in dp, used for Millennial banners when the screen fits 480dp but not
	 * 728dp.
	 */
	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;
	/**
	 * Leaderboard size in dp, which initMM prefers when the screen is at least 728dp wide.
	 */
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	/**
	 * Default banner size in dp. AdMob and Facebook banners always use it, and the Millennial
	 * placement size starts from it.
	 */
	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	/**
	 * Set in the constructor. onExit calls startActivity and finish through it, so it refers to
	 * the most recently constructed activity.
	 */
	public static BaseMainActivity instance = null;
	protected Tracker tracker;
	protected GoogleAnalytics analytics;
	private MMAdView adMMView;
	private RelativeLayout layout;
	protected boolean tapJoyConected;
	public String tapjoyCurrencyId;
	private UnityCustomAdListener unityCustomAdListener;
	private StartAppAd startAppAd;
	/**
	 * Millennial banner size in dp as chosen by initMM. For example, a 1080px wide screen at
	 * density 3 fits neither 728dp (2184px) nor 480dp (1440px), so the size stays 320x50.
	 */
	int placementWidth = BANNER_AD_WIDTH;
	int placementHeight = BANNER_AD_HEIGHT;
	private AdView adMobView;
	private HeyZapCustomOnStatusListener heyZapStatusListener;
	private String actualScreen;
	private View gameView;
	/**
	 * AdMob interstitials keyed by event. An entry is removed on open, close or load failure, so
	 * the next cacheAd for that event builds a fresh one.
	 */
	private Hashtable<AdEvents, InterstitialAd> hashAdMobInterstitial;
	/**
	 * Facebook interstitials keyed by event. cacheAd overwrites the entry on each call, and
	 * display, dismissal or error removes it.
	 */
	private Hashtable<AdEvents, com.facebook.ads.InterstitialAd> hashFacebookInterstitial;
	private com.facebook.ads.AdView facebookView;
	/**
	 * Every Facebook interstitial and banner created is appended to these lists and destroyed in
	 * onDestroy. Nothing removes entries earlier, so the lists grow with each load.
	 */
	private ArrayList<com.facebook.ads.InterstitialAd> lstInterFacebookAdsToDestroy;
	private ArrayList<com.facebook.ads.AdView> lstBannerFacebookAdsToDestroy;
	public static final String TAG = "TAPJOY LOG";
	protected Hashtable<Integer, AdConfig> lstAds;

	/**
	 * The collections are built here, before onCreate runs, so any cacheAd or showAd path finds
	 * them non-null.
	 */
	public BaseMainActivity() {
		instance = this;
		actualScreen = "";
		hashAdMobInterstitial = new Hashtable<>();
		hashFacebookInterstitial = new Hashtable<>();
		lstInterFacebookAdsToDestroy = new ArrayList<>();
		lstBannerFacebookAdsToDestroy = new ArrayList<>();
	}

	@Override
	protected void onStart() {
		Chartboost.onStart(this);
		super.onStart();
	}

	@Override
	protected void onPause() {

		Chartboost.onPause(this);
		// startAppAd is created in initStartApp during onCreate, so onPause and onResume rely on
		// onCreate having finished.
		startAppAd.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Binds Unity Ads to this activity again on every resume.
		UnityAds.changeActivity(this);
		Chartboost.onResume(this);
		startAppAd.onResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		Chartboost.onStop(this);
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// SDK setup comes first. initMM must run before any mm_banner is shown, because the
		// Millennial branch of showAd reads placementWidth and placementHeight.
		PublisherSDK.onCreate(this, this);
		initAnalytics();
		initHeyZap();
		initMM();
		initUnity();
		// The screen is kept on twice: once through the window flag and once through the layout
		// that holds the game and its banners.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		layout = new RelativeLayout(this);
		layout.setKeepScreenOn(true);
		// The title bar is removed and fullscreen flags are set before addContentView attaches the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// gameView is kept in a field because the mm_banner branch of showAd clears the layout and
		// has to add it back.
		gameView = createMainView();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layout.addView(gameView, layoutParams);
		layout.invalidate();
		// These SDKs start only after the layout and game view exist, so an ad shown from their
		// callbacks has a container to go into.
		initChartboost();
		initStartApp();
		initTapjoy();
		initFacebookAds();
		initAdmob();
		// Two optional boolean extras are checked. Each one that is present and true sends one
		// Reward analytics event, so both true sends two hits. This needs tracker, which
		// initAnalytics has already set.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("openfromreward")) {
				if (getIntent().getExtras().getBoolean("openfromreward")) {

					tracker.send(new HitBuilders.EventBuilder()
					.setCategory("Reward")
					.setAction("OpenGame").build());
				}
			}
			if(getIntent().getExtras().containsKey("rewardfromserver")){
				if(getIntent().getExtras().getBoolean("rewardfromserver")){
					tracker.send(new HitBuilders.EventBuilder()
					.setCategory("Reward")
					.setAction("OpenGameRewardFromServer").build());
				}
			}
		}

	}

	private void initAdmob() {

	}

	private void initFacebookAds() {
		// Registers a device to receive Facebook test ads.
		AdSettings.addTestDevice("1c0e7607413cc6e4f541b4fa9c4cfee8");
	}

	/**
	 * Reads the app id, secret and currency id from manifest metadata. The asynchronous connect
	 * result is forwarded to onConnectSuccess or onConnectFail.
	 */
	private void initTapjoy() {
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		// The logging flag is passed as the string "false", not as a boolean.
		connectFlags.put("enable_logging", "false");
		String tapjoyAppID = Utils.getMetadata(getApplicationContext(),
				"tapjoyAppId");
		String tapjoySecretKey = Utils.getMetadata(getApplicationContext(),
				"tapjoyAppSecret");
		tapjoyCurrencyId = Utils.getMetadata(getApplicationContext(),
				"tapjoyCurrency");
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), tapjoyAppID,
				tapjoySecretKey, connectFlags, new TapjoyConnectNotifier() {

			@Override
			public void connectSuccess() {
				onConnectSuccess();

			}

			@Override
			public void connectFail() {
				onConnectFail();

			}

		});

	}

	/**
	 * The tracker must exist before the extras check in onCreate sends events. It sends one screen
	 * view named "onCreate" at startup.
	 */
	private void initAnalytics() {
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(Utils.getMetadata(getApplicationContext(), "analyticsCode"));
		tracker.enableAutoActivityTracking(true);
		tracker.setScreenName("onCreate");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());


	}

	private void initStartApp() {
		// Starts StartApp with the developer and app codes from metadata, then creates the
		// StartAppAd that pause, resume and showAd use.
		StartAppSDK.init(this, Utils.getMetadata(getApplicationContext(), "startappDevCode"), Utils.getMetadata(getApplicationContext(), "startappAppCode"), false);
		startAppAd = new StartAppAd(this);

	}

	private void initChartboost() {
		Chartboost.startWithAppId(this, Utils.getMetadata(getApplicationContext(), "chartboostAppId"), Utils.getMetadata(getApplicationContext(), "chartboostAppSignature"));
		Chartboost.onCreate(this);
		// Chartboost prefetches ads itself, and cacheAd also asks it to cache a given location.
		Chartboost.setAutoCacheAds(true);
	}

	/**
	 * The listener is kept because cacheAd reads its init and enable flags and parks requests in
	 * lstBackupRequested until it reports that it has started.
	 */
	private void initUnity() {
		unityCustomAdListener = new UnityCustomAdListener();
		UnityAds.init(this, Utils.getMetadata(getApplicationContext(), "unityAppCode"),
				unityCustomAdListener);
		UnityAds.setDebugMode(false);

		UnityAds.setTestMode(false);
	}

	/**
	 * Picks the largest Millennial banner that fits the screen width: 728x90, else 480x60, else
	 * the default 320x50 stays.
	 */
	private void initMM() {
		if (canFit(IAB_LEADERBOARD_WIDTH)) {
			placementWidth = IAB_LEADERBOARD_WIDTH;
			placementHeight = IAB_LEADERBOARD_HEIGHT;
		} else if (canFit(MED_BANNER_WIDTH)) {
			placementWidth = MED_BANNER_WIDTH;
			placementHeight = MED_BANNER_HEIGHT;
		}

		MMSDK.initialize(this);
	}

	private void initHeyZap() {
		HeyzapAds.start(Utils.getMetadata(getApplicationContext(),
				"heyZapDevCode"), this);
		// The listener is kept so cacheAd and showAd can record lastAdConfig and the locations
		// still loading.
		heyZapStatusListener = new HeyZapCustomOnStatusListener();
		VideoAd.setOnStatusListener(heyZapStatusListener);

	}

	@Override
	protected void onDestroy() {
		// Each Facebook ad is destroyed inside its own try, so one exception doesn't stop the rest
		// or skip the Chartboost and PublisherSDK teardown below.
		for (com.facebook.ads.InterstitialAd i : lstInterFacebookAdsToDestroy) {
			try {
				i.destroy();
			} catch (Exception e) {

			}
		}
		for (com.facebook.ads.AdView b : lstBannerFacebookAdsToDestroy) {
			try {
				b.destroy();
			} catch (Exception e) {

			}
		}
		Chartboost.onDestroy(this);
		PublisherSDK.onDestroy();
		super.onDestroy();
	}

	public void onExit() {

		// If the init data's onCloseRedirect is 1, onCloseUrl opens in a viewer before the
		// activity finishes and the game loop exits. This needs PublisherSDK.instance.data to be
		// loaded.
		InitData initData = PublisherSDK.instance.data.getInitData();
		if (initData.getOnCloseRedirect() == 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(initData.getOnCloseUrl()));
			instance.startActivity(intent);
		}
		instance.finish();
		Gdx.app.exit();

	}

	@Override
	public void onBackPressed() {
		// Heyzap gets the back press first, then Chartboost. The default back action runs only
		// when neither one consumed it, and Chartboost is not asked if Heyzap already did.
		if (!HeyzapAds.onBackPressed() && !Chartboost.onBackPressed()) {
			super.onBackPressed();
		}
	}

	/**
	 * Resolves the event with a null screen and false as the last flag, where showAd passes true.
	 * Returns the chosen type, or null when no config exists.
	 */
	public AdTypes cacheAd(AdEvents scene) {
		AdConfig adToShow = PublisherSDK.getAdConfig(scene, null, false);
		if (adToShow != null) {
			cacheAd(adToShow);
			return adToShow.getAdType();
		} else
			return null;

	}

	/**
	 * Prefetches per ad type. The banner types do nothing here because showAd builds and loads
	 * them on demand. Returns the config's type, or null for a null config.
	 */
	public AdTypes cacheAd(final AdConfig adToShow) {

		if (adToShow != null) {
			Log.d("Publisher SDK", "cache adCalled: AdToShow:"
					+ adToShow.toString());

			switch (adToShow.getAdType()) {
			case admob_banner:

				Log.d("Publisher SDK",
						"No cache needed for " + adToShow.getAdType().toString());

				break;
			case admob_interstitial:
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Skips the work when an interstitial for this event is already stored, so
						// repeated cacheAd calls don't start a second load.
						if (!hashAdMobInterstitial.containsKey(adToShow.getEvent())) {
							InterstitialAd interstitialAdMob;
							interstitialAdMob = new InterstitialAd(
									BaseMainActivity.this);
							interstitialAdMob.setAdUnitId(adToShow.getAdLocation());
							// Stored before loading, so showAd can find it and check isLoaded
							// before showing it.
							hashAdMobInterstitial.put(adToShow.getEvent(),
									interstitialAdMob);

							AdRequest adRequest = new AdRequest.Builder().build();
							interstitialAdMob.loadAd(adRequest);
							interstitialAdMob.setAdListener(new AdListener() {
								@Override
								public void onAdLoaded() {
									if (PublisherSDK.events != null)
										PublisherSDK.events.onAdCached(
												adToShow.getEvent(), true);
									// The afterFirstLoading interstitial is shown as soon as it
									// finishes loading, without waiting for the game to ask.
									if (adToShow
											.getEvent()
											.equals(AdEvents.afterFirstLoading)) {
										showAd(AdEvents.afterFirstLoading);
									}
									super.onAdLoaded();
								}

								@Override
								public void onAdClosed() {
									if (hashAdMobInterstitial.containsKey(adToShow.getEvent())) {
										hashAdMobInterstitial.remove(adToShow
												.getEvent());
									}
									onFullScreenAdClosed(adToShow);
									checkToCloseApp(adToShow);
									super.onAdClosed();
								}

								@Override
								public void onAdOpened() {
									// Removing the entry when the ad opens means each instance is
									// shown once. The next cacheAd for this event creates a new
									// one.
									if (hashAdMobInterstitial.containsKey(adToShow.getEvent())) {
										hashAdMobInterstitial.remove(adToShow
												.getEvent());
									}
									super.onAdOpened();
								}

								@Override
								public void onAdFailedToLoad(int errorCode) {
									// On failure a backup is cached instead. Only when there is no
									// backup are listeners told that caching failed and the close
									// path run, so an onExit event still exits the app.
									if (!cacheBackUpAd(adToShow)) {
										if (PublisherSDK.events != null)
											PublisherSDK.events.onAdCached(
													adToShow.getEvent(), false);
										onFullScreenAdClosed(adToShow);
										checkToCloseApp(adToShow);
									}
									if (hashAdMobInterstitial.containsKey(adToShow.getEvent())) {
										hashAdMobInterstitial.remove(adToShow
												.getEvent());
									}
									super.onAdFailedToLoad(errorCode);
								}
							});

						}

					}
				});

				break;
			case facebook_banner:
				Log.d("Publisher SDK",
						"No cache needed for " + adToShow.getAdType().toString());
				break;
			case facebook_interstitial:
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Unlike the AdMob branch, a new Facebook interstitial is created on every
						// call and replaces any stored one.
						final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(
								BaseMainActivity.this, adToShow.getAdLocation());
						lstInterFacebookAdsToDestroy.add(interstitialAd);

						hashFacebookInterstitial.put(adToShow.getEvent(),
								interstitialAd);

						interstitialAd
						.setAdListener(new InterstitialAdListener() {

							@Override
							public void onError(Ad arg0, AdError arg1) {
								if (!cacheBackUpAd(adToShow)) {
									if (PublisherSDK.events != null)
										PublisherSDK.events.onAdCached(
												adToShow.getEvent(), false);
									onFullScreenAdClosed(adToShow);
									checkToCloseApp(adToShow);
								}
								if (hashFacebookInterstitial.containsKey(adToShow
										.getEvent())) {
									hashFacebookInterstitial.remove(adToShow
											.getEvent());
								}
							}

							@Override
							public void onAdLoaded(Ad ad) {
								if (PublisherSDK.events != null)
									PublisherSDK.events.onAdCached(
											adToShow.getEvent(), true);
								if (adToShow.getEvent().equals(
										AdEvents.afterFirstLoading)) {
									showAd(AdEvents.afterFirstLoading);
								}
							}

							@Override
							public void onAdClicked(Ad arg0) {

							}

							@Override
							public void onInterstitialDisplayed(Ad arg0) {
								if (hashFacebookInterstitial.containsKey(adToShow
										.getEvent())) {
									hashFacebookInterstitial.remove(adToShow
											.getEvent());
								}
							}

							@Override
							public void onInterstitialDismissed(Ad arg0) {
								if (hashFacebookInterstitial.containsKey(adToShow
										.getEvent())) {
									hashFacebookInterstitial.remove(adToShow
											.getEvent());
								}
								onFullScreenAdClosed(adToShow);
								checkToCloseApp(adToShow);

							}
						});

						interstitialAd.loadAd();

					}
				});
				break;
			case unity_video:

				// There are three cases. If Unity has not started, the request is parked by event.
				// If it started but is disabled, a backup is cached. If it is enabled, only
				// afterFirstLoading is acted on: shown now if Unity can show, otherwise a backup
				// is cached.
				if (unityCustomAdListener.init) {
					if (unityCustomAdListener.enable) {
						if (adToShow.getEvent().equals(
								AdEvents.afterFirstLoading)) {

							if (UnityAds.canShow() && UnityAds.canShowAds()) {
								showAd(adToShow, false);
							} else {
								cacheBackUpAd(adToShow);
							}
						}
					}

					else {

						cacheBackUpAd(adToShow);
					}
				} else {
					unityCustomAdListener.lstBackupRequested.put(
							adToShow.getEvent(), adToShow);
				}
				Log.d("Publisher SDK",
						"No cache needed for " + adToShow.getAdType().toString());
				break;
			case heyzap_video:

				Log.d("Publisher SDK",
						"Cache for " + adToShow.getAdType().toString());
				// lastAdConfig lets the listener tell which config a result belongs to, and
				// locationsToLoad records this fetch as pending.
				heyZapStatusListener.lastAdConfig = adToShow;
				heyZapStatusListener.locationsToLoad.add(adToShow
						.getAdLocation());
				VideoAd.fetch(adToShow.getAdLocation());
				break;

			case mm_banner:
				Log.d("Publisher SDK",
						"No cache needed for " + adToShow.getAdType().toString());
				break;
			case chartboost_interstitial:

				Log.d("Publisher SDK",
						"Cache for " + adToShow.getAdType().toString());
				// For afterFirstLoading, show is requested right after asking for the cache,
				// without waiting for a cache callback.
				Chartboost.cacheInterstitial(adToShow.getAdLocation());
				if (adToShow.getEvent().equals(AdEvents.afterFirstLoading)) {
					showAd(AdEvents.afterFirstLoading);
				}
				break;

			case startapp_interstial:

				// StartApp needs no prefetch here. showAd checks isReady and loads the next ad
				// after each display.
				if (adToShow.getEvent().equals(AdEvents.afterFirstLoading)) {
					showAd(AdEvents.afterFirstLoading);
				}
				Log.d("Publisher SDK",
						"No cache needed for " + adToShow.getAdType().toString());
				break;

			}
		}

		return adToShow == null ? null : adToShow.getAdType();
	}

	/**
	 * When moreGames is configured with moreGamesShowAd 0, moreGamesUrl opens in a viewer instead
	 * of an ad, and the method returns null. Otherwise the ad goes at the bottom with no screen
	 * name.
	 */
	public AdTypes showAd(AdEvents scene) {
		if (scene.equals(AdEvents.moreGames)) {
			InitData initData = PublisherSDK.instance.data.getInitData();
			if (initData.getMoreGamesShowAd() == 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(initData.getMoreGamesUrl()));
				startActivity(intent);
				return null;
			}
		}

		return showAd(scene, null, false);
	}

	public AdTypes showAd(AdEvents event, String screen, boolean top) {

		// Passes true as the last flag, where cacheAd passes false.
		AdConfig adToShow = PublisherSDK.getAdConfig(event, screen, true);

		return showAd(adToShow, top);

	}

	/**
	 * The type is returned at once, while the display work is queued on the UI thread. The return
	 * value tells what was chosen, not whether it appeared.
	 */
	private AdTypes showAd(final AdConfig adToShow, final boolean top) {

		if (adToShow == null) {
			Log.d("Publisher SDK", "No ad to show set");
		} else {
			Log.d("Publisher SDK", "show adCalled: AdToShow:"
					+ adToShow.toString() + " top: " + top);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					switch (adToShow.getAdType()) {
					// The banner is rebuilt only when none exists or the ad unit changed. Showing
					// the same unit again leaves the current banner untouched.
					case admob_banner:
						if ((adMobView == null)
								|| (!adMobView.getAdUnitId().equals(
										adToShow.getAdLocation()))) {

							layout.removeView(adMobView);
							adMobView = new AdView(getApplicationContext());
							adMobView.setAdSize(AdSize.BANNER);

							// Converts dp to pixels with the screen density. At density 2, 320x50
							// dp becomes 640x100 px.
							int widthInPixels = (int) TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											BANNER_AD_WIDTH, getResources()
													.getDisplayMetrics());
							int heightInPixels = (int) TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											BANNER_AD_HEIGHT, getResources()
													.getDisplayMetrics());
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									widthInPixels, heightInPixels);
							if (top) {
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							} else {
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							}
							layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

							adMobView.setLayoutParams(layoutParams);

							layout.addView(adMobView);

							adMobView.setAdUnitId(adToShow.getAdLocation());
							adMobView.setAdListener(new AdListener() {
								@Override
								public void onAdFailedToLoad(int errorCode) {
									// A failed banner is replaced by the backup config, in the
									// same top or bottom position.
									showBackUpAd(adToShow, top);
									super.onAdFailedToLoad(errorCode);
								}

								@Override
								public void onAdLoaded() {
									// Once this banner loads, the other networks' banners are
									// hidden and removed so only one banner shows.
									if (adMMView != null) {
										adMMView.setVisibility(View.INVISIBLE);
										layout.removeView(adMMView);
									}
									if (facebookView != null) {
										facebookView.setVisibility(View.INVISIBLE);
										layout.removeView(facebookView);
									}
								}
							});
							AdRequest adMobBannerRequest = new AdRequest.Builder().build();
							adMobView.loadAd(adMobBannerRequest);
							adMobView.bringToFront();

						}
						break;
					case facebook_banner:

						// A Facebook banner's placement id is stored in its view tag, and the tag
						// is compared here to decide whether to rebuild.
						if ((facebookView == null)
								|| ((facebookView != null) && (!facebookView
										.getTag().toString().equals(adToShow
												.getAdLocation())))) {
							layout.removeView(facebookView);
							facebookView = new com.facebook.ads.AdView(
									BaseMainActivity.this,
									adToShow.getAdLocation(),
									com.facebook.ads.AdSize.BANNER_HEIGHT_50);
							// Tracked so onDestroy can destroy it. This is the only cleanup for
							// replaced Facebook banners.
							lstBannerFacebookAdsToDestroy.add(facebookView);
							facebookView.setTag(adToShow.getAdLocation());

							int widthInPixels = (int) TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											BANNER_AD_WIDTH, getResources()
													.getDisplayMetrics());
							int heightInPixels = (int) TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											BANNER_AD_HEIGHT, getResources()
													.getDisplayMetrics());
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									widthInPixels, heightInPixels);
							if (top) {
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							} else {
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							}
							layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

							facebookView.setLayoutParams(layoutParams);

							layout.addView(facebookView);

							facebookView
							.setAdListener(new com.facebook.ads.AdListener() {

								@Override
								public void onError(Ad arg0, AdError arg1) {
									showBackUpAd(adToShow, top);
								}

								@Override
								public void onAdLoaded(Ad ad) {
									if (adMobView != null) {
										adMobView
										.setVisibility(View.INVISIBLE);
										layout.removeView(adMobView);
									}
									if (adMMView != null) {
										adMMView.setVisibility(View.INVISIBLE);
										layout.removeView(adMMView);
									}
								}

								@Override
								public void onAdClicked(Ad arg0) {

								}
							});
							facebookView.loadAd();
							facebookView.bringToFront();

						}

						break;
					case mm_banner:
						// The Millennial banner is rebuilt only when none exists or its apid
						// differs from the requested location.
						if ((adMMView == null)
								|| (!adMMView.getApid().equals(
										adToShow.getAdLocation()))) {
							adMMView = new MMAdView(BaseMainActivity.this);
							adMMView.setApid(adToShow.getAdLocation());

							com.millennialmedia.android.MMRequest request = new MMRequest();
							adMMView.setMMRequest(request);

							adMMView.setId(MMSDK.getDefaultAdId());

							adMMView.setWidth(placementWidth);
							adMMView.setHeight(placementHeight);

							int widthInPixels = (int) TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											placementWidth, getResources()
													.getDisplayMetrics());
							int heightInPixels = (int) TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP,
											placementHeight, getResources()
													.getDisplayMetrics());
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									widthInPixels, heightInPixels);
							if (top) {
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							} else {
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							}
							layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

							adMMView.setLayoutParams(layoutParams);
							adMMView.setListener(new RequestListener() {

								@Override
								public void requestCompleted(MMAd arg0) {
									if (adMobView != null) {
										adMobView
										.setVisibility(View.INVISIBLE);
										layout.removeView(adMobView);
									}
									if (facebookView != null) {
										facebookView
										.setVisibility(View.INVISIBLE);
										layout.removeView(facebookView);
									}
								}

								@Override
								public void requestFailed(MMAd arg0,
										MMException arg1) {
									showBackUpAd(adToShow, top);
								}

								@Override
								public void onSingleTap(MMAd arg0) {

								}

								@Override
								public void MMAdRequestIsCaching(MMAd arg0) {

								}

								@Override
								public void MMAdOverlayLaunched(MMAd arg0) {

								}

								@Override
								public void MMAdOverlayClosed(MMAd arg0) {

								}
							});
							// The layout is cleared and refilled with the banner and then
							// gameView. This also drops any other banner views, while their fields
							// still refer to them. bringToFront then raises the banner above the
							// game.
							layout.removeAllViews();
							layout.addView(adMMView);
							layout.addView(gameView);
							adMMView.getAd();
							adMMView.bringToFront();
						}
						break;
					case admob_interstitial:
						// An interstitial is shown only if cacheAd stored one for this event and
						// it has loaded. Otherwise the backup is shown, so a show without an
						// earlier cacheAd goes straight to the backup.
						if (hashAdMobInterstitial.containsKey(adToShow
								.getEvent())) {
							InterstitialAd inter = hashAdMobInterstitial
									.get(adToShow.getEvent());
							if (inter != null && inter.isLoaded()) {
								inter.show();
							} else {
								showBackUpAd(adToShow, top);
							}
						} else {
							showBackUpAd(adToShow, top);
						}
						break;
					case facebook_interstitial:

						if (hashFacebookInterstitial.containsKey(adToShow
								.getEvent())) {
							com.facebook.ads.InterstitialAd inter = hashFacebookInterstitial
									.get(adToShow.getEvent());
							if (inter.isAdLoaded()) {
								inter.show();
							} else {
								showBackUpAd(adToShow, top);
							}
						} else {
							showBackUpAd(adToShow, top);
						}
						break;

					case heyzap_video:
						Log.d("Hey Zap",
								"video avaliable: "
										+ VideoAd.isAvailable(adToShow
												.getAdLocation()));
						// Shows only if a fetch for this location has completed. lastAdConfig is
						// set first so the listener can attribute the result.
						if (VideoAd.isAvailable(adToShow.getAdLocation())) {
							heyZapStatusListener.lastAdConfig = adToShow;
							VideoAd.display(BaseMainActivity.this,
									adToShow.getAdLocation());

						} else {
							showBackUpAd(adToShow, top);
						}
						break;
					case unity_video:
						// Both Unity checks must pass. The zone is selected before show, and
						// lastAdConfig tells the listener which config finished.
						if (UnityAds.canShow() && UnityAds.canShowAds()) {
							unityCustomAdListener.lastAdConfig = adToShow;
							UnityAds.setZone(adToShow.getAdLocation());

							UnityAds.show();
						} else {
							showBackUpAd(adToShow, top);
						}
						break;

					case chartboost_interstitial:
						// The delegate is replaced on every show, so its callbacks always refer to
						// the config shown most recently.
						Chartboost.showInterstitial(adToShow.getAdLocation());
						Chartboost.setDelegate(new ChartboostDelegate() {

							@Override
							public void didCacheInterstitial(String location) {

								super.didCacheInterstitial(location);
							}

							@Override
							public void didCloseInterstitial(String location) {

								super.didCloseInterstitial(location);
								onFullScreenAdClosed(adToShow);
								checkToCloseApp(adToShow);

							}

							@Override
							public void didClickInterstitial(String location) {

								super.didClickInterstitial(location);
							}

							@Override
							public void didDismissInterstitial(String location) {

								super.didDismissInterstitial(location);
							}

							@Override
							public void didFailToLoadInterstitial(
									String location, CBError.CBImpressionError error) {
								// On load failure the backup is shown. If there is none, the ad
								// counts as closed so the onExit flow still completes.
								if (!showBackUpAd(adToShow, top)) {
									onFullScreenAdClosed(adToShow);
									checkToCloseApp(adToShow);
								}
								super
								.didFailToLoadInterstitial(location, error);
							}

						});
						break;

					case startapp_interstial:
						// Shows only if an ad is ready, then requests the next one. This case
						// falls through to default, which does nothing.
						if (startAppAd.isReady()) {
							startAppAd.showAd(new AdDisplayListener() {

								@Override
								public void adHidden(com.startapp.android.publish.Ad arg0) {
									onFullScreenAdClosed(adToShow);
									checkToCloseApp(adToShow);

								}

								@Override
								public void adDisplayed(com.startapp.android.publish.Ad arg0) {

								}

								@Override
								public void adClicked(com.startapp.android.publish.Ad arg0) {

								}
							});
							startAppAd.loadAd();
						} else {
							showBackUpAd(adToShow, top);
						}

					default:
						break;
					}
				}
			});

		}

		return adToShow == null ? null : adToShow.getAdType();
	}

	/**
	 * For moreGames, AdMob and Facebook interstitials are cached again, because their stored
	 * instances are dropped once used. The method then logs the config and prints the current
	 * stack trace.
	 */
	protected void onFullScreenAdClosed(AdConfig adClosed) {
		if (adClosed.getEvent().equals(AdEvents.moreGames)
				&& adClosed.getAdType().equals(AdTypes.admob_interstitial)) {
			cacheAd(adClosed);
		}
		if (adClosed.getEvent().equals(AdEvents.moreGames)
				&& adClosed.getAdType().equals(AdTypes.facebook_interstitial)) {
			cacheAd(adClosed);
		}

		Log.d("Publisher SDK", "onFullScreenAdClosed: " + adClosed.toString());
		Thread.dumpStack();

	}

	/**
	 * Returns true, after exiting, only for the onExit event. Close paths call it after
	 * onFullScreenAdClosed.
	 */
	protected boolean checkToCloseApp(AdConfig adToShow) {
		if (adToShow.getEvent().equals(AdEvents.onExit)) {
			onExit();
			return true;
		}
		return false;
	}

	/**
	 * Returns whether a backup config exists, not whether it loaded. If the backup fails, it goes
	 * through this method again, so the chain runs until getBackUpAd returns null.
	 */
	protected boolean cacheBackUpAd(AdConfig adToShow) {
		AdConfig backupAd = PublisherSDK.getBackUpAd(adToShow);
		if (backupAd != null) {
			Log.d("Publisher SDK", "Caching backupAd");
			cacheAd(backupAd);
			return true;

		} else {
			Log.d("Publisher SDK", "No backup ad set to catch");
		}
		return false;
	}

	/**
	 * Returns whether a backup was found and queued for display. A failing backup calls this again
	 * with its own config, walking the chain until none is left.
	 */
	protected boolean showBackUpAd(AdConfig adToShow,
			boolean  top) {
		AdConfig backupAd = PublisherSDK.getBackUpAd(adToShow);
		if (backupAd != null) {
			Log.d("Publisher SDK", "Showing backupAd: "
					+ backupAd.toString());

			showAd(backupAd, top);

			return true;
		} else {
			Log.d("Publisher SDK", "No backup ad set");
		}
		return false;
	}

	/**
	 * Compares the ad width converted to pixels with the screen width. At density 1.5, 480dp is
	 * 720px, which fits a 720px screen because the test is >=.
	 */
	protected boolean canFit(int adWidth) {

		// Convert the ad width to pixels

		int adWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, adWidth, getResources()
				.getDisplayMetrics());

		// Figure out how wide the device is

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Figure out if the width of the device is at least as wide as the

		// requested dimension

		return metrics.widthPixels >= adWidthPx;

	} // End canFit(int)

	/**
	 * Supplies the game's view. It is called once in onCreate, after the layout is attached.
	 */
	public abstract View createMainView();

	/**
	 * The fields are nulled so the next showAd for any banner type builds a new view instead of
	 * reusing a removed one.
	 */
	public void hideBanners() {
		Log.d("Publisher SDK", "hideBanners()");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adMobView != null) {
					adMobView.setVisibility(View.INVISIBLE);
					layout.removeView(adMobView);
					adMobView = null;
				}
				if (adMMView != null) {
					adMMView.setVisibility(View.INVISIBLE);
					layout.removeView(adMMView);
					adMMView = null;
				}
				if (facebookView != null) {
					facebookView.setVisibility(View.INVISIBLE);
					layout.removeView(facebookView);
					facebookView = null;
				}

			}
		});

	}

	/**
	 * Sets the connected flag and registers notifiers. Earned points go straight to
	 * AddPointsToTheGame. Closing a Tapjoy view or finishing a video calls getTapPoints, whose
	 * result comes back through getUpdatePoints on this activity.
	 */
	public void onConnectSuccess() {

		tapJoyConected = true;
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(
				new TapjoyEarnedPointsNotifier() {
					@Override
					public void earnedTapPoints(int amount) {
						AddPointsToTheGame(amount);
					}
				});
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(
				new TapjoyViewNotifier() {
					@Override
					public void viewWillOpen(int viewType) {

					}

					@Override
					public void viewWillClose(int viewType) {

					}

					@Override
					public void viewDidOpen(int viewType) {

					}

					@Override
					public void viewDidClose(int viewType) {
						TapjoyConnect.getTapjoyConnectInstance().getTapPoints(
								BaseMainActivity.this);
					}
				});
		TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(
				new TapjoyVideoNotifier() {

					@Override
					public void videoStart() {
						Log.i(TAG, "video has started");

					}

					@Override
					public void videoError(int statusCode) {
						Log.i(TAG, "there was an error with the video: "
								+ statusCode);

					}

					@Override
					public void videoComplete() {
						Log.i(TAG, "video has completed");
						TapjoyConnect.getTapjoyConnectInstance().getTapPoints(
								BaseMainActivity.this);

					}
				});

	}

	/**
	 * Clears the connected flag, so code that reads tapJoyConected sees that Tapjoy is not
	 * available.
	 */
	public void onConnectFail() {
		Log.e(TAG, "Tapjoy connect call failed.");
		tapJoyConected = false;
	}

	@Override
	public void getUpdatePointsFailed(String arg0) {

	}

	/**
	 * The whole reported balance is passed on to be spent and credited. A balance of 50 is spent
	 * on the Tapjoy side and 50 coins are added in game.
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		Log.i(TAG, "currencyName: " + currencyName);
		Log.i(TAG, "pointTotal: " + pointTotal);

		AddPointsToTheGame(pointTotal);
	}

	/**
	 * The game is credited only after the spend succeeds, with the amount requested rather than
	 * the pointTotal in the reply. A failed spend credits nothing.
	 */
	private void AddPointsToTheGame(int amount) {

		final int theAmountToAdd = amount;

		// Spend the points on Tapjoy's side, then credit them in the game
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount,
				new TapjoySpendPointsNotifier() {
					@Override
					public void getSpendPointsResponse(String currencyName,
							int pointTotal) {
						addCoinsFromTapjoy(theAmountToAdd);
					}

					@Override
					public void getSpendPointsResponseFailed(String error) {

					}
				});

	}

	/**
	 * Subclasses add the Tapjoy amount to the game's own currency.
	 */
	protected abstract void addCoinsFromTapjoy(int amount);

	public String getActualScreen() {
		return actualScreen;
	}

	/**
	 * Stores the screen name, which getActualScreen then returns.
	 */
	public void setActualScreen(String actualScreen) {
		if (this.actualScreen != actualScreen)
			this.actualScreen = actualScreen;
	}
}
