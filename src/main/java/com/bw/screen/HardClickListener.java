/*
 * Handles a click that picks hard play: it plays a sound, sets the shared difficulty to HARD and
 * the crawl speed to 60, then moves the game to the next screen.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.Difficulty;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;

final class HardClickListener extends ClickListener {
	private DifficultyScreen selectScreen;
	HardClickListener(DifficultyScreen selectScreen) {
		super();
		this.selectScreen = selectScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1);
		// Settings fields are static, so screens built after this click read HARD and the new
		// crawl speed from them.
		Settings.difficulty = Difficulty.HARD;
		Settings.crawlSpeed = 60;
		this.selectScreen.game.NextScreen(this.selectScreen.stage);
		super.clicked(event, x, y);
	}
}
