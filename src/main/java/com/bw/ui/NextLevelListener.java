/*
 * Click handler for the win screen's next button. It plays the click sound, advances
 * Settings.startLevel, then asks the game to show the GAME screen with the game screen's stage.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Screens;
import com.lorsano.game.Settings;
import com.bw.screen.GameScreen;

final class NextLevelListener extends ClickListener {
	private final GameScreen game;

	NextLevelListener(MenuStage menu, GameScreen game) {
		super();
		this.game=game;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		GameAssets.playSound(GameAssets.count0Sound, 1);
		// Level 9 jumps straight to 11; any other level goes up by one, e.g. 4 becomes 5.
		if(Settings.startLevel==9)Settings.startLevel+=2;
		else
		Settings.startLevel++;
		game.game.setActualScreen(Screens.GAME, game.stage);
	}
}
