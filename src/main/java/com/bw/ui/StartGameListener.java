package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Screens;
import com.bw.screen.GameScreen;

final class StartGameListener extends ClickListener {
	private final GameScreen game;
	StartGameListener(final MenuStage menu, final GameScreen game) {
		this.game = game;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1);
		super.clicked(event, x, y);
		// Switches screen last, after the click sound and the base click handling have run. A paused
		// stage does not act, so the game is unpaused for the fade to run.
		game.paused = false;
		game.game.setActualScreen(Screens.GAME, game.stage);
	}
}
