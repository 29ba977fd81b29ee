/*
 * Handles taps on the sand hotspot of MapSelectScreen. A tap while another map is selected moves
 * the shared marker onto this hotspot and records STAGE2. A tap while STAGE2 is selected stores
 * SAND in Settings.mapType and advances to the next screen.
 */
package com.bw.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorsano.game.Settings;
import com.bw.saves.SaveData.typeMap;

final class SandClickListener extends ClickListener
{
	private MapSelectScreen screen;
	
	SandClickListener(final MapSelectScreen screen) {
		super();
		this.screen = screen;
	}
	
	public final void clicked(final InputEvent event, final float x, final float y) {
		if (this.screen.selectedStage == Stage2.STAGE2) {
			Settings.mapType = typeMap.SAND;
			this.screen.game.NextScreen(this.screen.stage);
		}
		else {
			// Subtracts half the marker's size from the hotspot's centre so the two centres line
			// up.
			this.screen.selectionMarker.setPosition(this.screen.sandButton.getX() + this.screen.sandButton.getWidth() / 2.0f - this.screen.selectionMarker.getWidth() / 2.0f, this.screen.sandButton.getY() + this.screen.sandButton.getHeight() / 2.0f - this.screen.selectionMarker.getHeight() / 2.0f);
			this.screen.selectedStage = Stage2.STAGE2;
		}
		super.clicked(event, x, y);
	}
}
