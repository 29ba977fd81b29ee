/*
 * Handles the level list's back button. It plays the click sound, asks the game to go back one
 * screen from this stage, and then finishes ClickListener's handling.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;

final class LevelSelectBackListener extends ClickListener
{
	private LevelSelectScreen screen;
	
	LevelSelectBackListener(final LevelSelectScreen screen) {
		super();
		this.screen = screen;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1.0f);
		this.screen.game2.BackScreen(this.screen.stage);
		super.clicked(event, x, y);
	}
}
