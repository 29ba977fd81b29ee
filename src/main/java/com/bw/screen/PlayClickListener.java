/*
 * Handles the main menu's play button. It advances the game from the menu's stage, then plays the
 * click sound and finishes ClickListener's handling. The menu screen is kept only to reach its
 * stage.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;

final class PlayClickListener extends ClickListener
{
	private MainMenuScreen menuScreen;
	private final MyGame game;
	
	PlayClickListener(final MainMenuScreen menuScreen, final MyGame game) {
		super();
		this.menuScreen = menuScreen;
		this.game = game;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		// The screen change is requested before the sound plays.
		this.game.NextScreen(this.menuScreen.stage);
		GameAssets.playSound(GameAssets.count0Sound, 1.0f);
		super.clicked(event, x, y);
	}
}
