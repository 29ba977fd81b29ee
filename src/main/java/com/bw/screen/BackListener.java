/*
 * Handles a click on the back button of the difficulty screen: it plays a sound, then asks the
 * game to go back, passing that screen's stage.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;

final class BackListener extends ClickListener {
	private DifficultyScreen selectScreen;
	BackListener(DifficultyScreen selectScreen) {
		super();
		this.selectScreen = selectScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1);
		this.selectScreen.game.BackScreen(this.selectScreen.stage);
		super.clicked(event, x, y);
	}
}
