/*
 * Handles the main menu's more-games button. It notifies the activity handler, plays the click
 * sound, then finishes ClickListener's handling; the menu screen argument is not stored.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;

final class MoreGamesClickListener extends ClickListener
{
	private final MyGame game;
	
	MoreGamesClickListener(final MainMenuScreen menuScreen, final MyGame game) {
		super();
		this.game = game;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		this.game.activityHandler.onMoreGamesClick();
		GameAssets.playSound(GameAssets.count0Sound, 1.0f);
		super.clicked(event, x, y);
	}
}
