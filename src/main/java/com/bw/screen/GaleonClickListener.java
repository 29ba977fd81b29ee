/*
 * Handles taps on the galeon hotspot of MapSelectScreen in two steps. A tap while another map
 * holds the selection moves the shared marker here and records STAGE1. A tap while STAGE1 is
 * selected stores GALEON in Settings.mapType and advances from the screen's stage.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.Settings;
import com.bw.saves.SaveData.typeMap;

final class GaleonClickListener extends ClickListener
{
	private MapSelectScreen screen;
	
	GaleonClickListener(final MapSelectScreen screen) {
		super();
		this.screen = screen;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		// a second tap on the marked map opens it
		if (this.screen.selectedStage == Stage2.STAGE1) {
			Settings.mapType = typeMap.GALEON;
			this.screen.game.NextScreen(this.screen.stage);
		}
		else {
			// Lines up the centres of marker and hotspot: a 100x100 hotspot at (248, 29) and a
			// 40x40 marker give (278, 59).
			this.screen.selectionMarker.setPosition(this.screen.galeonButton.getX() + this.screen.galeonButton.getWidth() / 2.0f - this.screen.selectionMarker.getWidth() / 2.0f, this.screen.galeonButton.getY() + this.screen.galeonButton.getHeight() / 2.0f - this.screen.selectionMarker.getHeight() / 2.0f);
			this.screen.selectedStage = Stage2.STAGE1;
		}
		super.clicked(event, x, y);
	}
}
