/*
 * Android activity that hosts the game. onCreate registers with RewardsManager using callbacks
 * that add nothing and accept every popup. createMainView builds a MyGame wired to an
 * IActivityHandler, which turns game events (win, lose, exit, more games, screen changes) into ad
 * shows or ad caching through the base activity. The handler also opens the store page for rating,
 * drives Tapjoy when it is connected, and vibrates the device. The back key goes to setPause first
 * and then to back navigation. Ad cache results decide when the after-first-loading ad is shown,
 * depending on which ad type was cached for it.
 */
package com.lorsano.marblelegend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.b.w.BaseMainActivity;
import com.b.w.Utils;
import com.b.w.ads.AdEvents;
import com.b.w.ads.AdTypes;
import com.b.w.reward.RewardsManager;
import com.lorsano.game.MyGame;
import com.bw.engine.IActivityHandler;
import com.tapjoy.TapjoyConnect;

public class PuzzleLandscape extends BaseMainActivity {
	MyGame game;
	
	AdTypes adTypeAfterFirstLoading;
	AdTypes adTypeMoreGames;
	AdTypes adTypeOnExit;
	/**
	 * Set when Unity's first video cache result arrives, so later Unity results cannot show the
	 * after-first-loading ad again.
	 */
	boolean unityResultSeen;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		RewardsManager.init(this, false, new RewardsManager.IRewardEvents() {

			@Override
			public void addReward(int amountToAdd) {
			}

			@Override
			public boolean showPopup(String tittle, String description) {
				return true;
			}
		});
	}

	@Override
	public View createMainView() {
		IActivityHandler act = new IActivityHandler() {

			@Override
			public void onLose() {
				// Shows the lose ad 500 ms later, posted on the activity's handler rather than run
				// directly inside the game's call.
				PuzzleLandscape.this.handler.postDelayed(new Runnable() {
					public void run() {
						showAd(AdEvents.lose);
					}
				}, 500L);
				
			}

			@Override
			public void onWin() {
				PuzzleLandscape.this.handler.postDelayed(new Runnable() {
					public void run() {
						showAd(AdEvents.win);
					}
				}, 500L);
				
			}

			@Override
			public void onExit() {
				showAd(AdEvents.onExit);
			}

			@Override
			public void onRateClick() {
				Intent click = new Intent(Intent.ACTION_VIEW);
				click.setData(Uri.parse("market://details?id="+ Utils.getPackageName(getApplicationContext())));
				startActivity(click);
			}

			@Override
			public void onMoreGamesClick() {
				showAd(AdEvents.moreGames);
			}

			@Override
			public void onTapjoy() {
				if (PuzzleLandscape.this.tapJoyConected) {
					TapjoyConnect.getTapjoyConnectInstance()
							.showOffersWithCurrencyID(tapjoyCurrencyId, false);
				}
			}

			@Override
			public void updateTapjoy() {
				if (PuzzleLandscape.this.tapJoyConected) {
					TapjoyConnect.getTapjoyConnectInstance().getTapPoints(
							PuzzleLandscape.this);
				}
			}

			@Override
			public void cacheOnExit() {
				cacheAd(AdEvents.onExit);
			}

			@Override
			public void cacheMoreGames() {
				cacheAd(AdEvents.moreGames);
			}

			@Override
			public void cacheLose() {
				cacheAd(AdEvents.lose);
			}

			@Override
			public void cacheWin() {
				cacheAd(AdEvents.win);
			}

			@Override
			public void cacheAfterFirstLoading() {
				cacheAd(AdEvents.afterFirstLoading);
			}

			@Override
			public void onAfterFirstLoading() {
				showAd(AdEvents.afterFirstLoading);
			}

			@Override
			public void screenChanged(String newScreenName) {
				// Banners are hidden on the "Game" screen and requested for every other screen
				// name, and the comparison is case-sensitive.
				setActualScreen(newScreenName);
				Log.d("Publisher SDK", "screenChanged(" + newScreenName + ")");
				if (newScreenName.equals("Game")) {
					hideBanners();
				}

				if (!newScreenName.equals("Game")) {
					showAd(AdEvents.askForBanner, newScreenName, true);
				}
			}

			@Override
			public void vibrate(long timeInMilis) {
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Builds a pattern with one 50 ms entry per 50 ms requested, so 275 ms gives
				// 275/50 = 5 entries. Android reads the entries as alternating wait and vibrate
				// times, and -1 plays the pattern once. A request under 50 ms gives an empty
				// pattern.
				long[] pattern = new long[(int) (timeInMilis / 50)];
				for (int i = 0; i < pattern.length; i++) {
					pattern[i] = 50;
				}
				v.vibrate(pattern, -1);
			}
			
		};
		// MyGame receives the preferences file name and loads it in create.
		game = new MyGame(".marbleLegend", act);
		View gameView = initializeForView(game);
		return gameView;
	}

	
	@Override
	public boolean onKeyDown( final int keyCode, final KeyEvent event ) {
		
		// Back is always reported as handled. On the GAME screen setPause shows or hides the menu;
		// otherwise BackScreen navigates or exits, and nothing happens while game is still null.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (game != null && !game.setPause()) {
				game.BackScreen();
			}
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void addCoinsFromTapjoy(int pointsEarned) {
		
	}

	@Override
	public void onSdkLoaded(boolean success) {
		if (success) {
			// Keeps the ad types returned by cacheAd, so later cache callbacks can tell which
			// network serves the after-first-loading ad.
			adTypeAfterFirstLoading = cacheAd(AdEvents.afterFirstLoading);
			adTypeMoreGames = cacheAd(AdEvents.moreGames);
			adTypeOnExit = cacheAd(AdEvents.onExit);
			
		}
		
	}

	@Override
	public void onLogger(String logData) {
		
	}

	@Override
	public void onAdCached(AdEvents adEvent, boolean success) {
		
	}
	@Override
	public void onAdCached(AdTypes adType, boolean success) {
		// Only Unity's first video result can show the afterFirstLoading ad; later ones come after other events.
		if (!unityResultSeen && adType.equals(AdTypes.unity_video)) {
			unityResultSeen = true;
			if (success && adTypeAfterFirstLoading != null && adTypeAfterFirstLoading.equals(AdTypes.unity_video))
				showAd(AdEvents.afterFirstLoading);
		}
	}
	@Override
	public void onAdCached(String tag, boolean success) {
		
		// When the after-first-loading ad is a Heyzap video, it is shown once caching succeeds for
		// the "afterFirstLoading" tag.
		if (adTypeAfterFirstLoading != null && adTypeAfterFirstLoading.equals(AdTypes.heyzap_video) && tag.equals("afterFirstLoading") && success)
			showAd(AdEvents.afterFirstLoading);
	}

}
