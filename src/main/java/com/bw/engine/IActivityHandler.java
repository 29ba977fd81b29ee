/*
 * Declares callbacks for first load, win, lose, exit, screen changes, vibration, rating and
 * Tapjoy, several of them paired with a cache method.
 */
package com.bw.engine;

public interface IActivityHandler {

	void onAfterFirstLoading();

	void cacheAfterFirstLoading();

	void onLose();

	void cacheLose();

	void vibrate(long duration);

	void onWin();

	void cacheWin();

	void screenChanged(String screenName);

	void onExit();

	void cacheOnExit();

	void onMoreGamesClick();

	void cacheMoreGames();

	void onTapjoy();

	void updateTapjoy();

	void onRateClick();
}
