/*
 * Click listener that load() puts on each new bead; a click swaps the loaded and pending colours,
 * but only while the shooter is loaded.
 */
package com.bw.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShooterClickListener extends ClickListener {
	private Shooter2 shooter;

	ShooterClickListener(Shooter2 shooter) {
		super();
		this.shooter=shooter;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if(shooter.loaded)shooter.swapColors();
		super.clicked(event, x, y);
	}
}
