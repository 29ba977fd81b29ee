/*
 * Handles taps on the jungle hotspot of MapSelectScreen. The first tap while another map is
 * selected only moves the shared marker and claims STAGE3. The next tap stores JUNGLE in
 * Settings.mapType and advances to the next screen.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.Settings;
import com.bw.saves.SaveData.typeMap;

final class JungleClickListener extends ClickListener
{
	private MapSelectScreen screen;
	
	JungleClickListener(final MapSelectScreen screen) {
		super();
		this.screen = screen;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		if (this.screen.selectedStage == Stage2.STAGE3) {
			Settings.mapType = typeMap.JUNGLE;
			this.screen.game.NextScreen(this.screen.stage);
		}
		else {
			// Centres the marker on the hotspot by subtracting half the marker's size from the
			// hotspot's centre.
			this.screen.selectionMarker.setPosition(this.screen.jungleButton.getX() + this.screen.jungleButton.getWidth() / 2.0f - this.screen.selectionMarker.getWidth() / 2.0f, this.screen.jungleButton.getY() + this.screen.jungleButton.getHeight() / 2.0f - this.screen.selectionMarker.getHeight() / 2.0f);
			this.screen.selectedStage = Stage2.STAGE3;
		}
		super.clicked(event, x, y);
	}
}
