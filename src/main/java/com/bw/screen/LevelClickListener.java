/*
 * Handles taps on one level button of LevelSelectScreen. Selection is shared through the screen's
 * selectedLevelButton, so only one button is highlighted and marked at a time. A tap on an
 * unlocked, highlighted button sets Settings.startLevel to the global level number and switches to
 * the LOAD screen.
 */
package com.bw.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.Screens;
import com.lorsano.game.Settings;

final class LevelClickListener extends ClickListener
{
	private LevelSelectScreen screen;
	private int levelNumber;
	private LevelButton levelButton;
	private int levelOffset;
	
	/**
	 * Copies whatever lastLevelButton holds at this moment, so the listener must be built right
	 * after that field is set to the button it is added to, as buildLevelPane does.
	 */
	LevelClickListener(final LevelSelectScreen screen) {
		super();
		this.screen = screen;
		this.levelNumber = screen.lastLevelButton.levelNumber;
		this.levelButton = screen.lastLevelButton;
		this.levelOffset = screen.lastLevelButton.groupOffset;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		// Taps on levels above Settings.maxLevel are dropped entirely, including the base click
		// handling.
		if (this.levelNumber + this.levelOffset <= Settings.maxLevel) {
			// a second tap on the selected button starts the level
			if (this.levelButton.highlighted) {
				// The global level is the local number plus the map's offset, e.g. local 3 with
				// offset 10 starts level 13.
				Settings.startLevel = this.levelNumber + this.levelOffset;
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				this.screen.game2.setActualScreen(Screens.LOAD);
			}
			else {
				// Null on the first selection of the screen, when there is no earlier button to
				// clear.
				if (this.screen.selectedLevelButton != null) {
					final LevelButton previous = this.screen.selectedLevelButton;
					if (previous.marker != null) {
						previous.marker.remove();
					}
					previous.highlighted = false;
				}
				final LevelButton current = this.levelButton;
				if (current.marker != null) {
					current.addActor(current.marker);
				}
				current.highlighted = true;
				this.screen.selectedLevelButton = this.levelButton;
			}
			super.clicked(event, x, y);
		}
	}
}
