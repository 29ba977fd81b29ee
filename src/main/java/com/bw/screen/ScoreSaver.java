/*
 * Runs when the win marble's callback fires. It keeps the higher of the saved score and the level
 * score for the current difficulty, writes that save, then plays the hud outro with the screen's
 * stars and recycles the win marble.
 */
package com.bw.screen;

import com.lorsano.game.Settings;
import com.bw.engine.Updatable;
import com.bw.saves.GameSave;

final class ScoreSaver implements Updatable {
	private GameScreen screen;

	ScoreSaver(GameScreen screen) {
		this.screen = screen;

	}

	@Override
	public void update() {
		switch (Settings.difficulty) {
		case EASY:
			if (GameSave.instance.getScore()[Settings.startLevel - 1] < this.screen.level.score) {
				GameSave.instance.getScore()[Settings.startLevel - 1] = this.screen.level.score;
			}
			GameSave.save();
			break;
		case HARD:
			if (GameSave.instanceHard.getScore()[Settings.startLevel - 1] < this.screen.level.score) {
				GameSave.instanceHard.getScore()[Settings.startLevel - 1] = this.screen.level.score;
			}
			GameSave.saveHard();
			break;
		default:
			break;
		}

		this.screen.hud.playOutro(this.screen.stars);
		this.screen.winMarble.recycle();
	}
}
