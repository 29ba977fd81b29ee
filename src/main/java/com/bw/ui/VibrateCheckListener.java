/*
 * Click handler that plays the click sound and flips Settings.vibrateEnabled before the base click
 * handling runs; the menu argument is accepted but not stored.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;

final class VibrateCheckListener extends ClickListener {
	VibrateCheckListener(final MenuStage menu) {
	}
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1);
		Settings.vibrateEnabled = !Settings.vibrateEnabled;
		super.clicked(event, x, y);
	}
}
