/*
 * Click handler for the pause button. It always plays the click sound. While game.touchLocked is
 * set it leaves the menu alone; otherwise it shows the menu when the game is unpaused and hides it
 * when the game is paused.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.bw.screen.GameScreen;

final class PauseButtonListener extends ClickListener {
	private MenuStage menu;
	private final GameScreen game;

	PauseButtonListener(MenuStage menu, GameScreen game) {
		super();
		this.menu = menu;
		this.game=game;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		GameAssets.playSound(GameAssets.count0Sound, 1);
		if (!game.touchLocked)
			menu.setMenuVisible(!game.paused);
	}
}
