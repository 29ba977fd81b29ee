package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.Difficulty;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;

final class EasyClickListener extends ClickListener {
	
	private DifficultyScreen screen;
			
	EasyClickListener(DifficultyScreen screen) {
		this.screen = screen;
	}
	

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1);
		// Difficulty and crawl speed 30 are set before switching, so the next screen already
		// sees easy mode.
		Settings.difficulty = Difficulty.EASY;
		Settings.crawlSpeed = 30;
		screen.game.NextScreen(screen.stage);
		super.clicked(event, x, y);
	}
}
