/*
 * Game moments that the server's ad entries name in their event field.
 */
package com.b.w.ads;

public enum AdEvents {
	afterFirstLoading,
	moreGames,
	win,
	lose,
	onExit,
	askForBanner
}
