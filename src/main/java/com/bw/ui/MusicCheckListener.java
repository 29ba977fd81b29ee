/*
 * Toggles Settings.musicEnabled on each click after playing the click sound, then starts gameMusic
 * at volume 0.6 when music is now on, or stops it when off; the menu stage argument is not kept.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;

final class MusicCheckListener extends ClickListener {


	MusicCheckListener(MenuStage menuStage) {
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		GameAssets.playSound(GameAssets.count0Sound, 1);
		Settings.musicEnabled = !Settings.musicEnabled;
		if(Settings.musicEnabled)GameAssets.playMusic(GameAssets.gameMusic,0.6F); else GameAssets.gameMusic.stop();
		super.clicked(event, x, y);
	}
	
}
