/*
 * Handles the main menu's exit button. It asks the activity handler to exit, plays the click
 * sound, then lets ClickListener finish; the menu screen argument is not kept.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.lorsano.game.MyGame;

final class ExitClickListener extends ClickListener
{
	private final MyGame game;
	
	ExitClickListener(final MainMenuScreen menuScreen, final MyGame game) {
		super();
		this.game = game;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		this.game.activityHandler.onExit();
		GameAssets.playSound(GameAssets.count0Sound, 1.0f);
		super.clicked(event, x, y);
	}
}
