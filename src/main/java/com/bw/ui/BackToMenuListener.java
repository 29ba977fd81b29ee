/*
 * Click handler for the back action: plays the click sound, hides the menu, then asks the game to
 * go back from the screen's stage, and only then runs the base ClickListener handling.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.bw.screen.GameScreen;

final class BackToMenuListener extends ClickListener {
	private MenuStage menu;
	private final GameScreen game;
	BackToMenuListener(final MenuStage menu, final GameScreen game) {
		this.menu = menu;
		this.game = game;
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1);
		menu.setMenuVisible(false);
		game.game.BackScreen(game.stage);
		super.clicked(event, x, y);
	}
}
